/*
 * Tells whether the phone is joined to a device's setup hotspot by matching the current SSID,
 * lowercased, against name prefixes and fixed fragments. The prefix list is built once, on the
 * first call, from a theme attribute of the context given then, and is cached in a static field
 * for every later call.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;

import com.tuya.smart.android.device.utils.WiFiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WifiApUtils {
    private static List<String> ssidPrefixes;

    public static boolean isDeviceApNetwork(Context context) {
        if (ssidPrefixes == null) {
            ssidPrefixes = new ArrayList<>();
            TypedArray typedArray = context.obtainStyledAttributes(new int[]{R.attr.ap_default_ssid});
            String prefix = typedArray.getString(0);
            typedArray.recycle();
            if (TextUtils.isEmpty(prefix)) {
                ssidPrefixes.add("SmartLife");
            } else {
                // The attribute holds prefixes split on '|', so "AbC|Dev" yields "AbC" and "Dev";
                // each is lowercased only when compared.
                String[] prefixes = prefix.split("\\|");
                ssidPrefixes.addAll(Arrays.asList(prefixes));
            }
            ssidPrefixes.add("ESP");
        }

        String ssid = WiFiUtil.getCurrentSSID(AppContext.getApplication());
        // A null or empty SSID means no match.
        if (TextUtils.isEmpty(ssid)) {
            return false;
        }
        ssid = ssid.toLowerCase();
        return startsWithKnownPrefix(ssid) || ssid.startsWith("TuyaSmart".toLowerCase()) ||
                ssid.contains("SmartLife".toLowerCase()) || ssid.contains("-TLinkAP-".toLowerCase()) ||
                ssid.contains("undefined") || ssid.contains("GEENI".toLowerCase()) || ssid.contains("Conga".toLowerCase());
    }


    private static boolean startsWithKnownPrefix(String ssid) {
        if (ssidPrefixes != null) {
            for (String prefix : ssidPrefixes) {
                if (ssid.startsWith(prefix.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }

}
