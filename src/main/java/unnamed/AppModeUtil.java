/*
 * versionName is read once, when the class loads, so the SDK's application must already be set by
 * then.
 */
package unnamed;

/**
 * The cloud that this build talks to, and the app's version.
 */
public class AppModeUtil {
    public static final String versionName = AppContext.getAppInfo().getVersionName();

    public static AppModeType.Mode getMode() {
        return BuildFlags.mode;
    }
}
