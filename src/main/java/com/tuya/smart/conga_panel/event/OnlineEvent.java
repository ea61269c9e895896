/*
 * Event that pairs a device ID with whether that device is online; both fields stay mutable after
 * construction.
 */
package com.tuya.smart.conga_panel.event;

public class OnlineEvent {

    /**
     * 设备是否在线
     */
    private boolean isOnline;

    /**
     * 设备ID
     */
    private String devId;

    /**
     * Argument order is device ID first, then the online flag.
     */
    public OnlineEvent(String devId, boolean isOnline) {
        this.devId = devId;
        this.isOnline = isOnline;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }
}
