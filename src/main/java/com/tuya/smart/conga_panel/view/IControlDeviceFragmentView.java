/*
 * Declares the callbacks a control-device screen implements to show home data, map records, dp and
 * online status, and messages, and to refresh its data.
 */
package com.tuya.smart.conga_panel.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface IControlDeviceFragmentView extends IView {

    void showHome(HomeBean homeBean);
    void showMapRecords(int subRecordId, List<String> records);
    void showDpStatus(String devId, String dpStr);
    void showOnlineStatus(String devId, boolean isOnline);
    void showMessage(String errorCode, String errorMsg);
    void refreshData();
}
