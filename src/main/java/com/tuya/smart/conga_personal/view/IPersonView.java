/*
 * Navigation contract for the personal screen: a browser URL, settings, personal info, robots and
 * assistants.
 */
package com.tuya.smart.conga_personal.view;

public interface IPersonView {

    void openBrowser(String url);

    void openSettings();

    void openPersonalInfo();

    void openRobotList();

    void openAssistants();
}
