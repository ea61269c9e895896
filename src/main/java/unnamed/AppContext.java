package unnamed;

import android.app.Application;
import android.content.Context;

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
}
