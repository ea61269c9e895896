package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;

/**
 * Page views, written to the log.
 */
public class EventTracker {

    public static void onPageStart(Context context, String pageName) {
        L.i("EventTracker", "page start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        L.i("EventTracker", "page end " + pageName);
    }
}
