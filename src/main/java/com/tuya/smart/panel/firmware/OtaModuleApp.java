/*
 * Maps a url key to an activity and starts it. The static table holds the single key for the OTA
 * progress screen. route copies the given extras into the intent and does nothing for an unknown
 * key.
 */
package com.tuya.smart.panel.firmware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.panel.firmware.activity.OtaUpdateProgressActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ModuleApp;

public class OtaModuleApp extends ModuleApp {

    private static final Map<String, Class<? extends Activity>> ROUTES = new HashMap<>();

    static {
        ROUTES.put("update_firmware_progress", OtaUpdateProgressActivity.class);
    }


    @Override
    public void route(Context context, String url, Bundle extras, int flags) {
        Class clazz = ROUTES.get(url);

        if (clazz != null) {
            Intent intent = new Intent(context, clazz);
            intent.putExtras(extras);

            boolean isActivity = (context instanceof Activity);
            if (!isActivity) {
                // Android needs a new-task flag when an activity is started from a context that is
                // not an Activity, such as an application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // A positive flags value acts as the request code, so flags=1 from an Activity calls
            // startActivityForResult(intent, 1). Zero, a negative value or a non-Activity context
            // starts the screen without a result.
            if (isActivity && flags > 0) {
                ((Activity) context).startActivityForResult(intent, flags);
            } else {
                context.startActivity(intent);
            }
        }
    }
}
