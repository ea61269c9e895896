package com.tuya.smart.conga_activity.view;

import com.tuya.smart.conga_activity.bean.ActivityBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Callbacks a screen implements to receive its title, message, status code, activity bean and home
 * data.
 */
public interface IActivityView {
    void showError(String message);

    void showMessage(String message);

    void removeActivity(int position);

    void showActivity(ActivityBean bean);

    void hideLoading();

    void showHome(HomeBean homeBean);
}
