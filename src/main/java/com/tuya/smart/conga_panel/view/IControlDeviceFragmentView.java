package com.tuya.smart.conga_panel.view;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

/**
 * View contract for the device-control screen; dp ids and values are passed as strings.
 */
public interface IControlDeviceFragmentView extends IView {

    void showHome(HomeBean homeBean);
    void showDeviceIds(int count, List<String> names);
    void showDpStatus(String dpId, String value);
    void updateDpSwitch(String dpId, boolean status);
    void showMessage(String dpId, String value);
    void refreshData();
}
