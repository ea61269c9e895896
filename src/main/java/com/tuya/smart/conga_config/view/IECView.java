package com.tuya.smart.conga_config.view;

import com.tuya.smart.android.mvp.view.IView;

/**
 * View callbacks for the EC flow, for no Wi-Fi and for EC stopping.
 */
public interface IECView extends IView {

    void onNoWifi();

    void onEcStop();

}
