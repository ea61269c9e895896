/*
 * Formats a string resource with the given arguments through Context.getString(resId, args).
 */
package unnamed;

import android.content.Context;

/**
 * A string resource with its arguments put in.
 */
public class ResourceUtils {

    public static String getFormattedString(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
