// Replacement for the vendor SDK's preference helper: the app's one key-value store, in the
// application's shared preferences.
package com.tuya.smart.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaSdk;

public class PreferencesUtil {

    private static SharedPreferences prefs() {
        return TuyaSdk.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getString(String key) {
        return prefs().getString(key, "");
    }
}
