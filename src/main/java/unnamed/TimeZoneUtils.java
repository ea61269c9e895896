/*
 * Gives the offset now, daylight time included, in whole minutes: −270 minutes gives "GMT-04:30".
 * An unknown id falls back to GMT, giving "GMT+00:00".
 */
package unnamed;

import java.util.Locale;
import java.util.TimeZone;

/**
 * A time zone as its offset from GMT now, e.g. "GMT+01:00".
 */
public class TimeZoneUtils {

    public static String formatTimeZone(String timeZoneId) {
        int minutes = TimeZone.getTimeZone(timeZoneId).getOffset(System.currentTimeMillis()) / 60000;
        return String.format(Locale.US, "GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }
}
