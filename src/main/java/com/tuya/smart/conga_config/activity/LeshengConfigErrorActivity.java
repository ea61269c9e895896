/*
 * Pairing-failure screen with two retry links, both of which open the reset-robot screen. The top
 * link keeps the failed config type. The bottom link switches between EZ and AP, and its label
 * says which mode it leads to. The screen finishes when a PageCloseEventModel arrives on the SDK
 * event bus.
 */
package com.tuya.smart.conga_config.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.event.PageCloseEvent;

import unnamed.ActivityNavigator;
import unnamed.BaseToolbarActivity;
import unnamed.ConfigType;
import unnamed.PageCloseEventModel;
import unnamed.R;

public class LeshengConfigErrorActivity extends BaseToolbarActivity implements View.OnClickListener,PageCloseEvent {
    private int configType;

    @Override
    public String getPageName() {
        return "LeshengConfigErrorActivity";
    }

    @Override
    public void onReady() {
        super.onReady();

        TextView tvErrorTopAgain = (TextView) findViewById(R.id.lesheng_tv_error_top_again);
        TextView tvErrorBottomAgain = (TextView) findViewById(R.id.lesheng_tv_error_bottom_again);
        // Underlines the bottom link's text through its paint flags.
        tvErrorBottomAgain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tvErrorTopAgain.setOnClickListener(this);
        tvErrorBottomAgain.setOnClickListener(this);

        configType = getIntent().getIntExtra("config_type",
                ConfigType.EZ.getType());

        // For EZ, top is "try again" and bottom is "connect manually". For any other type, top is
        // "try manually again" and bottom is "connect automatically".
        int topBtnId = (configType == ConfigType.EZ.getType() ? R.string.error_add_robot_try_again_button : R.string.error_add_robot_try_manually_again_button);
        int bottomBtnId = (configType == ConfigType.EZ.getType() ? R.string.error_add_robot_connect_wifi_manually_button : R.string.error_add_robot_connect_wifi_automatically_button);

        tvErrorTopAgain.setText(topBtnId);
        tvErrorBottomAgain.setText(bottomBtnId);
        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    public int getTitleResId() {
        return R.string.ty_addDevice_connect_Failure;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.lesheng_config_error_layout;
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int vId = v.getId();

        Intent intent = new Intent(LeshengConfigErrorActivity.this, LeshengResetRobotActivity.class);

        if (vId == R.id.lesheng_tv_error_top_again) {
            intent.putExtra("config_type", configType);
        } else if (vId == R.id.lesheng_tv_error_bottom_again) {
            // EZ becomes AP, and any other type becomes EZ.
            intent.putExtra("config_type",
                    (configType == ConfigType.EZ.getType()? ConfigType.AP.getType(): ConfigType.EZ.getType()));
        }

        ActivityNavigator.navigate(LeshengConfigErrorActivity.this, intent, 0, false);
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register at the end of onReady.
        TuyaSmartSdk.getEventBus().unregister(this);
    }
}
