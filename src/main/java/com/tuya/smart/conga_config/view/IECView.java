package com.tuya.smart.conga_config.view;

import com.tuya.smart.android.mvp.view.IView;

/**
 * View callbacks for the EC flow, for a successful connection and for EC stopping.
 */
public interface IECView extends IView {

    void onConnectSuccess();

    void onEcStop();

}
