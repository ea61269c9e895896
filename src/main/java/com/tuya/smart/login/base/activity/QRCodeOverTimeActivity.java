/*
 * Shows a fixed screen for an expired QR code, with a toolbar, an up arrow and a set title, and
 * has no other behaviour.
 */
package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.R;

public class QRCodeOverTimeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_qrcode_failed);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // Must run after setContentView, because the title view is looked up in the inflated
        // layout.
        setToolbarTitle();
    }

    private void setToolbarTitle() {
        TextView mTitle = (TextView) findViewById(R.id.toolbar_title);
        mTitle.setText(R.string.login_qr_app_info);
    }


    @Override
    public String getPageName() {
        // Reports no page name, unlike other screens that return a fixed string.
        return null;
    }


}
