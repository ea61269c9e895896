// Replacement for the vendor SDK's hex helper.
package com.tuya.smart.android.common.utils;

public class HexUtil {

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
