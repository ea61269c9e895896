/*
 * Holds the answer of ActivityBusiness.getMapData for one record; dataList keeps the map as hex
 * text groups, unparsed.
 */
package com.tuya.smart.conga_activity.bean;

import java.util.List;

/**
 * The map of one cleaning record: the robot's device id and its hex point groups "xxyytt".
 */
public class MapDataBean {
    private String devId;
    private List<String> dataList;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }
}
