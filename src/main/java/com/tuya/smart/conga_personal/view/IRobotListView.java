/*
 * View callback that shows one robot by its id, name and icon.
 */
package com.tuya.smart.conga_personal.view;

public interface IRobotListView {
    void showRobot(String robotId, String name, String icon);
}
