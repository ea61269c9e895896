/*
 * Static shortcuts to the SDK's application, the ServiceManager singleton and app info;
 * getApplication and getContext return the same object.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tuya.smart.sdk.TuyaSdk;

public class AppContext {

    public static Application getApplication() {
        return TuyaSdk.getApplication();
    }

    public static Context getContext() {
        return TuyaSdk.getApplication();
    }

    public static ServiceManager getServiceManager() {
        return ServiceManager.getInstance();
    }

    public static AppInfo getAppInfo() {
        return new AppInfo();
    }

    /** The app as the phone has installed it. */
    public static class AppInfo {

        public String getVersionName() {
            try {
                // Falls back to "" when the package lookup fails; getAppInfo makes a new AppInfo
                // on every call.
                return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
