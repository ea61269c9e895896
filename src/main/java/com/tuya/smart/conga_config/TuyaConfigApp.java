/*
 * Module router that maps route names to activities and starts them. Routes in the static table
 * open with the given extras, for a result when possible. The "addDevice" route opens the
 * add-robot screen through ActivityNavigator.
 */
package com.tuya.smart.conga_config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.conga_config.activity.LeshengConfigActivity;
import com.tuya.smart.conga_config.activity.LeshengResetRobotActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.ActivityNavigator;
import unnamed.ModuleApp;

public class TuyaConfigApp extends ModuleApp {
    /**
     * Holds one route, "reset_robot". Routes not in the table fall through to the "addDevice"
     * check and otherwise do nothing.
     */
    private static final Map<String, Class<? extends Activity>> routeTable = new HashMap<>();

    static {
        routeTable.put("reset_robot", LeshengResetRobotActivity.class);
    }

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        Class clz = routeTable.get(route);
        if( clz != null ) {
            Intent intent = new Intent(context, clz);
            intent.putExtras(bundle);

            boolean isActivity = context instanceof Activity;
            // A non-Activity context can only start an activity in a new task.
            if( !isActivity ) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // For-result starts need an Activity context and a positive requestCode; otherwise a
            // plain start is used.
            if( isActivity && requestCode > 0 ) {
                ((Activity)context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else if("addDevice".equals(route)) {
            Intent intent = new Intent(context, LeshengConfigActivity.class);
            // Casts the context to Activity, so this route needs an Activity context.
            ActivityNavigator.navigate((Activity) context, intent, 3, false);
        }
    }
}
