/*
 * Describes the rows of the cleaning history with one type, so a single list can hold both date
 * headers and cleanings. It is Serializable so that a row can travel to another screen in an
 * Intent or Bundle. Headers come from the four-argument constructor. Cleaning rows are built empty
 * and filled through the setters.
 */
package com.tuya.smart.conga_activity.bean;

import java.io.Serializable;

/**
 * A row of the cleaning history: a date header (type 1), or a cleaning with its date, start time,
 * minutes, square metres, map and the mode, suction and water it ran with.
 */
public class ActivityUiBean implements Serializable {
    private String year;
    private String month;
    private String day;
    /**
     * 1 marks a date header. A row made by the no-argument constructor keeps 0, and no setter
     * changes the value afterwards.
     */
    private int type;
    private String time;
    private String cleanTime;
    private String cleanArea;
    /**
     * Held as text, while ActivityBusiness.getMapData takes the map id as an int, so it has to be
     * converted before that call.
     */
    private String mapId;
    private String cleanMode;
    private String windMode;
    private String waterMode;
    private String devId;
    /**
     * Stays null on date headers, which is how ActivityBusiness.clearActivities tells them apart
     * from records it can delete.
     */
    private String uuid;

    public ActivityUiBean() {
    }

    /**
     * Builds a date header row; every cleaning field, the uuid included, stays null.
     */
    public ActivityUiBean(String year, String month, String day, int type) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.type = type;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getType() {
        return type;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(String cleanTime) {
        this.cleanTime = cleanTime;
    }

    public String getCleanArea() {
        return cleanArea;
    }

    public void setCleanArea(String cleanArea) {
        this.cleanArea = cleanArea;
    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    public String getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(String cleanMode) {
        this.cleanMode = cleanMode;
    }

    public String getWindMode() {
        return windMode;
    }

    public void setWindMode(String windMode) {
        this.windMode = windMode;
    }

    public String getWaterMode() {
        return waterMode;
    }

    public void setWaterMode(String waterMode) {
        this.waterMode = waterMode;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
