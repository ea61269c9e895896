/*
 * Settings model contract: an option list with a selected index, a switch flag, menu entries and a
 * save step.
 */
package com.tuya.smart.conga_personal.model;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public interface ISettingModel {

    List<String> getOptions();

    void selectOption(int position);

    void setSwitchEnabled(boolean isOn);

    List<MenuBean> getMenus();

    String[] getOptionArray();

    int getSelectedIndex();

    void saveSettings();

}
