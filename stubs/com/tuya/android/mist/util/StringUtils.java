// Replacement for the vendor's string helper: null-safe equality.
package com.tuya.android.mist.util;

import android.text.TextUtils;

public class StringUtils {

    public static boolean equals(String a, String b) {
        return TextUtils.equals(a, b);
    }
}
