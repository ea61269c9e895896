package com.tuya.smart.conga_activity.view;

import com.tuya.smart.conga_activity.bean.ActivityBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * Callbacks a screen implements to receive an error, a newly reported record, the removal of a row,
 * a page of activities, the end of a clear and the home data.
 */
public interface IActivityView {
    void showError(String message);

    void onRecordReported(String dps);

    void removeActivity(int position);

    void showActivity(ActivityBean bean);

    void hideLoading();

    void showHome(HomeBean homeBean);
}
