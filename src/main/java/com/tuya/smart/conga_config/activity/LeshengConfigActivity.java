/*
 * Add-robot landing screen. Its add button opens the reset-robot screen. Its left toolbar button
 * logs the user out and routes to login, and the system back press is swallowed. The screen
 * registers on the SDK event bus and finishes when a PageCloseEventModel arrives, which the
 * connecting screen posts on success.
 */
package com.tuya.smart.conga_config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.event.PageCloseEvent;

import unnamed.ActivityNavigator;
import unnamed.AppCleaner;
import unnamed.BaseActivity;
import unnamed.LoadingDialog;
import unnamed.PageCloseEventModel;
import unnamed.RouteRequest;
import unnamed.R;
import unnamed.ToastUtils;
import unnamed.UrlRouter;
import unnamed.UserLogoutHelper;

public class LeshengConfigActivity extends BaseActivity implements View.OnClickListener,PageCloseEvent {

    @Override
    public String getPageName() {
        return "LeshengConfigActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesheng_config_add_robot_layout);

        initToolbar();
        hideTitleBarLine();
        //设置 透明背景
        mToolBar.setBackgroundColor(ContextCompat.getColor(this,
                R.color.transparent));

        bindClickListeners();
        // Registration pairs with the unregister in onDestroy; while registered, onEvent closes
        // this page.
        TuyaSmartSdk.getEventBus().register(this);
    }

    public void bindClickListeners() {
        findViewById(R.id.toolbar_left).setOnClickListener(this);
        findViewById(R.id.lesheng_tv_add_robot).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);

        int id = v.getId();
        // Here the left toolbar button logs out instead of going back.
        if (R.id.toolbar_left == id) {
            // The loading dialog is dismissed in both logout callbacks, on success and on error.
            LoadingDialog.show(LeshengConfigActivity.this, R.string.ty_logout_loading);
            logout();
        } else if (R.id.lesheng_tv_add_robot == id) {
            Intent intent = new Intent(LeshengConfigActivity.this, LeshengResetRobotActivity.class);
            ActivityNavigator.navigate(LeshengConfigActivity.this, intent, 0, false);
        }
    }

    public void logout() {
        UserLogoutHelper.logout(new ILogoutCallback() {
            public void onSuccess() {
                LoadingDialog.dismiss();
                LeshengConfigActivity.this.goToLogin();
            }

            @Override
            public void onError(String s, String s1) {
                LoadingDialog.dismiss();
                // The error shows the first callback string as a toast and leaves the user on this
                // page.
                ToastUtils.showToast(LeshengConfigActivity.this, s);
            }
        });
    }

    private void goToLogin() {
        // Local app data is cleared and the SDK told logout finished before the login route opens.
        AppCleaner.clean();
        UserLogoutHelper.onLogoutFinished(TuyaSdk.getApplication());
        UrlRouter.execute(new RouteRequest(LeshengConfigActivity.this, "login_registerstyle1_conga"));
    }

    /**
     * Empty, so the system back press does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        finish();
    }
}
