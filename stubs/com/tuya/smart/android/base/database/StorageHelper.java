// Replacement for the vendor SDK's key-value storage, in the application's shared preferences.
package com.tuya.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.sdk.TuyaSdk;

public class StorageHelper {

    private static SharedPreferences prefs() {
        return TuyaSdk.getApplication().getSharedPreferences("storage", Context.MODE_PRIVATE);
    }

    public static void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setIntValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getIntValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static String getStringValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
