/*
 * Process-wide holder of the single active DeviceActivator, created lazily with double-checked
 * locking on a volatile field. Starting either EZ or AP pairing first stops and drops any previous
 * activator, then builds and starts a new one with the given credentials and token. stopConfig
 * stops the current one but keeps its reference.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.common.utils.L;

public class DeviceConfigManager {

    private static final String TAG = "BindDeviceManager";

    private static volatile DeviceConfigManager instance;
    private TuyaBusiness business;
    private DeviceActivator activator;

    /**
     * The volatile field lets the unlocked first check see a fully built instance.
     */
    public static DeviceConfigManager getInstance() {
        if (instance == null) {
            synchronized (DeviceConfigManager.class) {
                if (instance == null) {
                    instance = new DeviceConfigManager();
                }
            }
        }
        return instance;
    }

    private DeviceConfigManager() {
        business = new TuyaBusiness();
    }

    public void startEZConfig(Activity activity, String ssid, String password,String token) {
        L.logInLocal(TAG, "startEZConfig");
        if (activator != null) {
            L.logInLocal(TAG, "startEZConfig mBindDevice != null");
            stopConfig();
            activator = null;
        }
        activator = new DeviceActivator.Builder()
                .setPassword(password)
                .setSsid(ssid)
                .setContext(activity).setToken(token).buildEz();

        activator.start();
    }

    public void startAPConfig(Activity activity, String ssid, String password,String token) {
        if (activator != null) {
            L.logInLocal(TAG, "startAPConfig mBindDevice != null");
            stopConfig();
            activator = null;
        }
        L.logInLocal(TAG, "startAPConfig");
        activator = new DeviceActivator.Builder()
                .setPassword(password)
                .setSsid(ssid)
                .setToken(token)
                .setContext(activity)
                .buildAp();

        activator.start();
    }

    /**
     * The reference is kept, so a later start calls stop on it once more before replacing it.
     */
    public void stopConfig() {
        L.logInLocal(TAG, "stopConfig");

        if (activator != null) {
            activator.stop();
        }
    }
}
