/*
 * Module entry point whose route method acts only on the "homeAction" type, where it reads the
 * action string from the given bundle.
 */
package com.tuya.smart.conga_panel;

import android.content.Context;
import android.os.Bundle;

import unnamed.ModuleApp;

public class HomePageApp extends ModuleApp {
    @Override
    public void route(Context context, String type, Bundle bundle, int flag) {
        if ("homeAction".equals(type)) {
            bundle.getString("action");
        }

    }
}
