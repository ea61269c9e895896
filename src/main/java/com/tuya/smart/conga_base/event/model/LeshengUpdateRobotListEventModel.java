/*
 * Carries an optional robot id; the no-argument constructor leaves it null, which stands for any
 * robot.
 */
package com.tuya.smart.conga_base.event.model;

/**
 * Tells the robot list to reload, after the robot with this id changed, or any robot.
 */
public class LeshengUpdateRobotListEventModel {
    private String deviceId;

    public LeshengUpdateRobotListEventModel() {
    }

    public LeshengUpdateRobotListEventModel(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
