/*
 * Nothing is sent anywhere else: each call writes one info line through the SDK's L logger under
 * the tag EventTracker.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;

import java.util.Map;

/**
 * Page views and events, written to the log.
 */
public class EventTracker {

    public static void onPageStart(Context context, String pageName) {
        L.i("EventTracker", "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        L.i("EventTracker", "page end " + pageName);
    }

    public static void trackEvent(Context context, String event, Map<String, String> values) {
        // A null map adds nothing; otherwise the map's own toString is appended, for example
        // "event click {id=3}".
        L.i("EventTracker", "event " + event + (values == null ? "" : " " + values));
    }

    /** The events that follow belong to no user. */
    public static void reset() {
        L.i("EventTracker", "reset");
    }
}
