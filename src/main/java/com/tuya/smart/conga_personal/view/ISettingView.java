package com.tuya.smart.conga_personal.view;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

/**
 * showMenus passes a new list; refreshMenus redraws the menus already shown.
 */
public interface ISettingView {
    void showMenus(List<MenuBean> menus);

    void refreshMenus();
}
