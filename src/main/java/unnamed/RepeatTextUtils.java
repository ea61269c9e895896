/*
 * Joins the short day names of the '1' flags with single spaces.
 */
package unnamed;

import android.content.Context;

/**
 * The days a timer repeats on, from its seven '0'/'1' flags, Sunday first: "0101000" gives
 * "Mon Wed".
 */
public class RepeatTextUtils {
    private static final int[] DAYS = {R.string.short_sunday, R.string.short_monday, R.string.short_tuesday,
            R.string.short_wednesday, R.string.short_thursday, R.string.short_friday, R.string.short_saturday};

    public static String getRepeatText(Context context, String loops) {
        StringBuilder text = new StringBuilder();
        // Stops at the shorter of the string and seven days, so extra flags are ignored and an
        // empty string gives "". Any character but '1' counts as off; "1000001" gives Sunday's and
        // Saturday's short names.
        for (int i = 0; i < loops.length() && i < DAYS.length; i++) {
            if (loops.charAt(i) == '1') {
                text.append(text.length() > 0 ? " " : "").append(context.getString(DAYS[i]));
            }
        }
        return text.toString();
    }
}
