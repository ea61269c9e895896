// Replacement for the vendor SDK's core entry point: the application and the SDK's event bus.
package com.tuya.smart.sdk;

import android.app.Application;

import com.tuya.smart.home.sdk.StandInCloud;

import de.greenrobot.event.EventBus;

public class TuyaSdk {
    private static Application application;

    /** Called once by the app's start; the stand-in cloud starts empty with it. */
    public static void init(Application app) {
        application = app;
        StandInCloud.reset();
    }

    public static Application getApplication() {
        return application;
    }

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }
}
