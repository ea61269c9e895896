package com.tuya.smart.conga_personal.view;

public interface IRobotListView {
    /**
     * A robot's screen is opened from three strings: its name, id and firmware version.
     */
    void showRobot(String name, String devId, String verSw);
}
