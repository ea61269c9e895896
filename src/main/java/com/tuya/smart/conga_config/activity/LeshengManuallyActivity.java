/*
 * Manual (AP mode) Wi-Fi step of pairing. The button opens the system Wi-Fi settings so the user
 * can join the device's own network. While the screen is in the foreground, a broadcast receiver
 * watches Wi-Fi state. When the phone connects to a network that WifiApUtils identifies as the
 * device's AP, the screen opens the connecting screen in AP mode, passes on the incoming SSID,
 * password and token, and finishes.
 */
package com.tuya.smart.conga_config.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.BaseToolbarActivity;
import unnamed.ConfigType;
import unnamed.R;
import unnamed.WifiApUtils;
import unnamed.ActivityNavigator;

public class LeshengManuallyActivity extends BaseToolbarActivity implements View.OnClickListener {
    private TextView connectButton;

    private int configType;

    private String ssid;
    private String password;
    private String token;

    @Override
    public String getPageName() {
        return "LeshengManuallyActivity";
    }

    @Override
    public void onReady() {
        super.onReady();

        // Always AP on this screen, whatever type the caller used.
        configType = ConfigType.AP.getType();

        // Not used here; these values only pass through to the connecting screen.
        ssid = getIntent().getStringExtra("extra_key_ssid");
        password = getIntent().getStringExtra("extra_key_pwd");
        token = getIntent().getStringExtra("extra_key_token");

        connectButton = (TextView) findViewById(R.id.tv_connet);

        connectButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Listening only between onResume and onPause, so a connection made in the settings app is
        // seen when the user comes back.
        registerWifiReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Exceptions are caught and printed, so an unregister without a matching register does not
        // crash.
        unregisterWifiReceiver();
    }

    //  BroadcastReceiver for handling wifi network state changes
    private final BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // The callback needs both an available and a connected network.
                if (info.isAvailable() && info.isConnected()) {
                    onWifiConnected();
                }
            }
        }
    };

    private void registerWifiReceiver() {
        try {
            this.registerReceiver(wifiStateReceiver, new IntentFilter(
                    WifiManager.NETWORK_STATE_CHANGED_ACTION));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void unregisterWifiReceiver() {
        try {
            this.unregisterReceiver(wifiStateReceiver);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void onWifiConnected() {
        // Other networks are ignored, so joining any Wi-Fi other than the device's AP keeps the
        // user here.
        if (WifiApUtils.isDeviceApNetwork(this)) {
            onConnectSuccess();
        }
    }

    public void onConnectSuccess() {
        Intent intent = new Intent(LeshengManuallyActivity.this, LeshengConfigConnectingActivity.class);
        intent.putExtra("config_type", configType);
        intent.putExtra("extra_key_ssid", ssid);
        intent.putExtra("extra_key_pwd", password);
        intent.putExtra("extra_key_token", token);

        // Finishes after navigating, so back from the connecting screen does not return here.
        ActivityNavigator.navigate(LeshengManuallyActivity.this, intent, 0, false);
        finish();
    }

    private void openWifiSettings() {
        Intent dialogIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        PackageManager pManager = this.getPackageManager();
        // The settings intent starts only when some activity resolves it; otherwise nothing opens.
        ComponentName componentName = dialogIntent.resolveActivity(pManager);
        if(componentName != null){
            this.startActivity(dialogIntent);
        }
        else{
            dialogIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            componentName = dialogIntent.resolveActivity(pManager);
            if(componentName != null){
                this.startActivity(dialogIntent);
            }
        }
    }
    @Override
    public int getTitleResId() {
        return R.string.ty_addDevice_connect_wifi_manually;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lesheng_manually_layout;
    }

    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // The only click handled opens Wi-Fi settings; moving on happens through the receiver.
        if (v.getId() == R.id.tv_connet) {
            openWifiSettings();
        }
    }
}
