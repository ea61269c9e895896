package com.tuya.smart.conga_personal.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * showMenus passes a new list; openTimeZone opens the time zone chooser.
 */
public interface ISettingView {
    void showMenus(List<MenuBean> menus);

    void openTimeZone();
}
