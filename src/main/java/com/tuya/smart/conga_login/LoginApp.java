/*
 * Opens the login screen from a module route. Every uri leads to LoginActivity; only the value
 * "login_registerstyle1_conga" changes anything, by also closing the caller and playing a pop-up
 * animation.
 */
package com.tuya.smart.conga_login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.conga_login.activity.LoginActivity;

import unnamed.ModuleApp;
import unnamed.R;

public class LoginApp extends ModuleApp {

    @Override
    public void route(Context context, String uri, Bundle bd, int requestCode) {
        //统一入口
        //判断context是否为activity

        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);

        // From an Activity the screen opens in the caller's task, and the caller can be finished
        // right after starting it.
        if (context instanceof Activity) {
            ((Activity) context).startActivity(intent);
            if ("login_registerstyle1_conga".equals(uri)) {
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.popup_scale_in, R.anim.slide_none);
            }
        } else {
            // A plain Context has no task of its own, so Android needs FLAG_ACTIVITY_NEW_TASK here
            // or startActivity fails.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

}
