// Replacement for the vendor SDK's common helper: the phone's time zone.
package com.tuya.smart.android.common.utils;

import java.util.TimeZone;

public class TyCommonUtil {

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }
}
