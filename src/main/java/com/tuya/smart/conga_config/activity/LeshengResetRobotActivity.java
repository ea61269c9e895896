/*
 * Shows the reset-robot guide screen and adapts it to the config_type intent extra. The EZ type,
 * which is also the default when the extra is absent, gets the reset layout with three styled step
 * texts; any other value gets the AP guide layout. The same value picks which help page the
 * watch-video text opens in BrowserActivity and which title is shown, and it is passed on to
 * LeshengWiFiPasswordActivity when the add-robot view is tapped. The activity registers with the
 * SDK event bus in onReady, unregisters in onDestroy, and finishes when a PageCloseEventModel
 * arrives.
 */
package com.tuya.smart.conga_config.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuyasmart.stencil.base.activity.BrowserActivity;
import com.tuyasmart.stencil.event.PageCloseEvent;

import unnamed.PageCloseEventModel;
import unnamed.ActivityNavigator;
import unnamed.BaseToolbarActivity;
import unnamed.ConfigType;
import unnamed.R;

public class LeshengResetRobotActivity extends BaseToolbarActivity implements View.OnClickListener, PageCloseEvent {

    /**
     * Holds the value of the config_type extra, or ConfigType.EZ's value if the extra is missing.
     * It is set in getLayoutResId, onReady and onNewIntent, and onClick forwards it.
     */
    private int configType;

    /**
     * Assigned in onReady; onNewIntent reuses it to swap the click listener.
     */
    TextView watchVideoText;

    @Override
    public void onReady() {
        super.onReady();
        findViewById(R.id.lesheng_tv_add_robot).setOnClickListener(this);

        watchVideoText = (TextView) findViewById(R.id.tv_watch_video);
        // Read again the same way as in getLayoutResId, so this branch matches the layout that was
        // inflated from the same intent.
        configType = getIntent().getIntExtra("config_type", ConfigType.EZ.getType());
        if (configType == ConfigType.EZ.getType()) {
            // All three step texts get the same styling: characters 0–1 at 30dp in opaque black,
            // and the rest at 16dp. The true flag makes the sizes dip. Each string needs at least
            // two characters, or setSpan throws. For a 12-character string, indices 0–1 are large
            // and indices 2–11 are small.
            SpannableString spanString = new SpannableString(getString(R.string.reset_robot_step_zero));
            spanString.setSpan(new AbsoluteSizeSpan(30, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new AbsoluteSizeSpan(16, true), 2, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff000000")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView resetRobotStepZero = (TextView) findViewById(R.id.lesheng_reset_robot_step_first);
            resetRobotStepZero.setText(spanString);

            SpannableString spanString1 = new SpannableString(getString(R.string.reset_robot_step_one));
            spanString1.setSpan(new AbsoluteSizeSpan(30, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString1.setSpan(new AbsoluteSizeSpan(16, true), 2, spanString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff000000")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView resetRobotStepOne = (TextView) findViewById(R.id.lesheng_reset_robot_step_one);
            resetRobotStepOne.setText(spanString1);

            SpannableString spanString2 = new SpannableString(getString(R.string.reset_robot_step_two_ez_part1));
            spanString2.setSpan(new AbsoluteSizeSpan(30, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString2.setSpan(new AbsoluteSizeSpan(16, true), 2, spanString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanString2.setSpan(new ForegroundColorSpan(Color.parseColor("#ff000000")), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView resetRobotStepTwo = (TextView) findViewById(R.id.long_press);
            resetRobotStepTwo.setText(spanString2);


            // Opens the EZ help page. The URL travels in the "Uri" extra of the BrowserActivity
            // intent.
            watchVideoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    Intent intent = new Intent(LeshengResetRobotActivity.this, BrowserActivity.class);
                    intent.putExtra("Uri", getString(R.string.lesheng_string_help_url));
                    startActivity(intent);
                }
            });
            setTitle(R.string.lesheng_reset_robot_title);
        } else {
            watchVideoText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    Intent intent = new Intent(LeshengResetRobotActivity.this, BrowserActivity.class);
                    intent.putExtra("Uri", getString(R.string.lesheng_string_ap_help_url));
                    startActivity(intent);
                }
            });
            // Non-EZ types get the manual WiFi connection title instead of the string from
            // getTitleResId.
            setTitle(R.string.ty_addDevice_connect_wifi_manually);
        }
        // Registered after the views are bound. Paired with the unregister call in onDestroy.
        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see its config_type.
        setIntent(intent);
        if (intent != null) {
            configType = intent.getIntExtra("config_type", ConfigType.EZ.getType());
            // Only the help link and the title change here. The inflated layout and the styled
            // step texts from onReady stay as they were.
            if (configType == ConfigType.EZ.getType()) {
                watchVideoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        Intent intent = new Intent(LeshengResetRobotActivity.this, BrowserActivity.class);
                        intent.putExtra("Uri", getString(R.string.lesheng_string_help_url));
                        startActivity(intent);
                    }
                });
                setTitle(R.string.lesheng_reset_robot_title);
            } else {
                watchVideoText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        Intent intent = new Intent(LeshengResetRobotActivity.this, BrowserActivity.class);
                        intent.putExtra("Uri", getString(R.string.lesheng_string_ap_help_url));
                        startActivity(intent);
                    }
                });
                setTitle(R.string.ty_addDevice_connect_wifi_manually);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only the add-robot view uses this listener. Every tap starts the WiFi password step with the
     * current configType.
     */
    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        Intent intent = new Intent(this, LeshengWiFiPasswordActivity.class);
        intent.putExtra("config_type", configType);
        ActivityNavigator.navigate(this, intent, 0, false);
    }

    @Override
    public int getTitleResId() {
        return R.string.lesheng_reset_robot_title;
    }

    /**
     * Picks the layout from the same extra: the EZ value, or a missing extra, gives the reset
     * layout, and any other value gives the AP guide layout. It also sets configType as a side
     * effect.
     */
    @Override
    public int getLayoutResId() {
        configType = getIntent().getIntExtra("config_type", ConfigType.EZ.getType());
        if (configType == ConfigType.EZ.getType()) {
            return R.layout.lesheng_reset_robot_layout;
        }
        return R.layout.lesheng_config_ap_guide;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Any PageCloseEventModel on the bus finishes this screen. The event's content is not read.
     */
    @Override
    public void onEvent(PageCloseEventModel event) {
        finish();
    }

    @Override
    public String getPageName() {
        return "LeshengResetRobotActivity";
    }
}
