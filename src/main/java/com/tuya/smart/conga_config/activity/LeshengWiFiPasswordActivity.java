/*
 * Hosts the WiFi password step and hands its work to WifiPasswordPresenter, which receives this
 * activity both as context and as the IECView callback target. The presenter is built in onReady,
 * refreshes WiFi info on each onResume, and is released in onDestroy. A PageCloseEventModel on the
 * SDK event bus finishes the activity.
 */
package com.tuya.smart.conga_config.activity;

import android.net.wifi.WifiManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.conga_config.view.IECView;
import com.tuyasmart.stencil.event.PageCloseEvent;

import unnamed.PageCloseEventModel;
import unnamed.BaseToolbarActivity;
import unnamed.R;
import unnamed.WifiPasswordPresenter;

public class LeshengWiFiPasswordActivity extends BaseToolbarActivity implements IECView, PageCloseEvent {

    private WifiPasswordPresenter presenter;

    @Override
    public void onReady() {
        super.onReady();
        presenter = new WifiPasswordPresenter(this, this);
        presenter.checkLocationPermission();
        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.ty_addDevice_wifi_password;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lesheng_wifi_password_layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.refreshWifiInfo();
    }

    @Override
    public void onNoWifi() {
        // The no-WiFi dialog appears only when the WiFi adapter is switched off. If WiFi is on, or
        // no WifiManager is returned, nothing is shown.
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager != null) {
            if (!wifiManager.isWifiEnabled()) {
                presenter.showApConnectDialog(getString(R.string.ty_ez_current_no_wifi));
            }
        }
    }

    @Override
    public void onEcStop() {
        // Shows the stop callback through the same presenter dialog, using the message that the
        // device does not support 5G WiFi.
        presenter.showApConnectDialog(getString(R.string.device_does_not_support_5g_wifi));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because presenter is only created in onReady.
        if (presenter != null) {
            presenter.onDestroy();
        }
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        finish();
    }

    @Override
    public String getPageName() {
        return "LeshengWiFiPasswordActivity";
    }
}
