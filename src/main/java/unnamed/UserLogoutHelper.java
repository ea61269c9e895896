/*
 * logout hands the callback to the SDK user instance; onLogoutFinished ignores its Application
 * argument and calls TuyaHomeSdk.onDestroy.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

public class UserLogoutHelper {

    public static void logout(ILogoutCallback callback) {
        TuyaHomeSdk.getUserInstance().logout(callback);
    }

    /**
     * After a logout: the SDK lets go of what the screens registered with it.
     */
    public static void onLogoutFinished(Application application) {
        TuyaHomeSdk.onDestroy();
    }
}
