package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.webkit.URLUtil;

import java.util.Locale;

/**
 * The app's language and the addresses its pages open.
 */
public class LanguageUtil {
    /** The languages of the array setting_lang_list, in its order. */
    private static final String[] LANGUAGES = {"en", "es"};

    public static boolean isValidUrl(String url) {
        return URLUtil.isValidUrl(url);
    }

    public static void applyLanguage(Application application, int index) {
        Configuration config = application.getResources().getConfiguration();
        config.setLocale(Locale.forLanguageTag(LANGUAGES[index]));
        application.getResources().updateConfiguration(config, application.getResources().getDisplayMetrics());
    }

    /** The app starts again from its home screen, in the new language. */
    public static void relaunch(Activity activity) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "home").putString("killOther", "true"));
    }
}
