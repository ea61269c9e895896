/*
 * Runs once when the process starts: it sets up the Tuya SDK, applies a saved language, then
 * registers one instance of each service in ServiceManager. Each service is stored under the full
 * name of its class, which is the key that lookups must use.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.ipc.inside.InsideIpcService;
import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;
import com.tuya.smart.push.api.CrashReportService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sociallogin_api.GoogleFlipService;

/**
 * The app's start: the SDK, the language chosen in Settings and the services that the screens
 * look up.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        TuyaSdk.init(this);
        // -1 is the default when nothing is stored, and only values of 0 and above are applied, so
        // otherwise the phone's language stays.
        int language = StorageHelper.getIntValue("TY_LANG", -1);
        if (language >= 0) {
            LanguageUtil.applyLanguage(this, language);
        }
        ServiceManager.getInstance().register(GoogleFlipService.class.getName(), new GoogleFlipService());
        ServiceManager.getInstance().register(AbsFamilyService.class.getName(), new HomeContext());
        ServiceManager.getInstance().register(AbsIpcDiffService.class.getName(), new InsideIpcService());
        ServiceManager.getInstance().register(CrashReportService.class.getName(), new CrashReportService());
    }
}
