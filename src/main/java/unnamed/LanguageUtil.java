/*
 * Holds helpers for the app's language, URL checks, the phone's clock style and two-digit time
 * formatting. applyLanguage switches the application's locale using an index into LANGUAGES.
 * relaunch then restarts the app from the home route, so screens are built with the new resources.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.format.DateFormat;
import android.webkit.URLUtil;

import java.util.Locale;

/**
 * The app's language, the addresses its pages open, the phone's clock style and the two-digit
 * numbers of a time.
 */
public class LanguageUtil {
    /** The languages of the array setting_lang_list, in its order. */
    private static final String[] LANGUAGES = {"en", "es"};

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    public static void applyLanguage(Application application, int index) {
        Configuration config = application.getResources().getConfiguration();
        // index must be 0 or 1; for example 1 selects "es", and any other value throws
        // ArrayIndexOutOfBoundsException.
        config.setLocale(Locale.forLanguageTag(LANGUAGES[index]));
        // Only the application's resources are updated here; screens that are already open are not
        // rebuilt by this call.
        application.getResources().updateConfiguration(config, application.getResources().getDisplayMetrics());
    }

    /** The app starts again from its home screen, in the new language. */
    public static void relaunch(Activity activity) {
        // The home route gets the extra killOther set to the string "true".
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "home").putString("killOther", "true"));
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static boolean is12HourFormat(Context context) {
        // The exact inverse of the 24-hour setting of the phone.
        return !is24HourFormat(context);
    }

    public static String formatTwoDigits(int value) {
        // Locale.US keeps the digits ASCII; 7 becomes "07", and 123 stays "123".
        return String.format(Locale.US, "%02d", value);
    }
}
