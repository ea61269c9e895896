// Replacement for the vendor SDK's common helpers: the phone's time zone, the app's language tag
// and dp to pixels.
package com.tuya.smart.android.common.utils;

import android.content.Context;

import java.util.TimeZone;

import unnamed.DensityUtils;

public class TyCommonUtil {

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getLang(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
