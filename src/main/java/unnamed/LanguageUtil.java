package unnamed;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Locale;

/**
 * The phone's clock style and the two-digit numbers of a time.
 */
public class LanguageUtil {

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static boolean is12HourFormat(Context context) {
        return !is24HourFormat(context);
    }

    public static String formatTwoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
