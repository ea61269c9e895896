/*
 * Runs one Wi-Fi pairing session with the home SDK and turns its callbacks into DeviceConfigEvent
 * posts on the event bus. Builder collects ssid, password, context and token, and buildEz or
 * buildAp fixes the mode. start then creates an SDK activator with this object as listener, and
 * stop destroys it. Once stopped, every listener callback returns without posting, so SDK
 * callbacks that arrive later are dropped.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.config.bean.ConfigErrorRespBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Device activator
 */
public class DeviceActivator implements ITuyaSmartActivatorListener {

    private static final String TAG = "BindDevice ggg";

    private final Context context;
    protected final String ssid;
    protected final String password;
    private final String token;
    protected ActivatorModelEnum activatorModel;
    /**
     * Every device reported by onActiveSuccess is appended; nothing in this class removes entries.
     */
    private List<DeviceBean> devices;
    protected ITuyaActivator activator;
    /**
     * Set only for error code 1007, parsed from the error message as a JSON array; other errors
     * leave the previous value.
     */
    protected List<ConfigErrorRespBean> configErrors;
    /**
     * Cleared by start and set by stop; each listener callback checks it first.
     */
    protected boolean stopped;

    private DeviceActivator(Builder builder) {
        this.ssid = builder.ssid;
        this.password = builder.password;
        this.activatorModel = builder.activatorModel;
        this.context = builder.context;
        this.token=builder.token;

        devices = new ArrayList<>();
    }

    /**
     * TY_EZ uses the SDK's multi-device activator and every other mode a single-device one. Both
     * get the same settings, a timeout of 120, and this object as listener.
     */
    public void start() {
        stopped = false;
        if (activatorModel.equals(ActivatorModelEnum.TY_EZ)) {
            L.d(TAG, "EZ start");
            activator = TuyaHomeSdk.getActivatorInstance().newMultiActivator(new ActivatorBuilder()
                    .setSsid(ssid)
                    .setContext(context)
                    .setPassword(password)
                    .setActivatorModel(activatorModel)
                    .setTimeOut(120)
                    .setToken(token)
                    .setListener(this));
            L.d(TAG, "ssid" + ssid + "mode" + activatorModel.toString());

        } else {
            L.d(TAG, "AP start");
            activator = TuyaHomeSdk.getActivatorInstance().newActivator(new ActivatorBuilder()
                    .setSsid(ssid)
                    .setContext(context)
                    .setPassword(password)
                    .setActivatorModel(activatorModel)
                    .setTimeOut(120)
                    .setToken(token)
                    .setListener(this)
            );
        }
        activator.start();
    }

    /**
     * Sets stopped before destroying the activator, so callbacks arriving during teardown are
     * ignored. Before start the activator is null and only the flag is set.
     */
    public void stop() {
        L.logInLocal(TAG, "stopConfig ");

        stopped = true;
        if (activator != null) {
            activator.onDestroy();
        }
    }

    private void handleConfigSuccess(DeviceBean device) {
        L.logInLocal(TAG, "onConfigDevSuccess " + device.getDevId());
        devices.add(device);
        EventBusHelper.post(DeviceConfigEvent.createConfigSuccess(activatorModel, device.getDevId()));
    }

    /**
     * Every error is posted, including 1007 after its details are parsed into configErrors.
     */
    private void handleConfigError(String errorCode, String errorMsg) {
        L.d(TAG, "onConfigDevError " + errorCode + " " + errorMsg);
        if ("1007".equals(errorCode)) {
            configErrors = JSONArray.parseArray(errorMsg, ConfigErrorRespBean.class);
        }
        EventBusHelper.post(DeviceConfigEvent.createError(activatorModel, errorCode, errorMsg));
    }

    private void handleBindSuccess(String deviceId) {
        L.logInLocal(TAG, "onBindDevSuccess " + deviceId);
        EventBusHelper.post(DeviceConfigEvent.createBindSuccess(activatorModel, deviceId));

    }

    private void handleFindSuccess(String deviceId) {
        L.logInLocal(TAG, "onFindDevSuccess " + deviceId);
        EventBusHelper.post(DeviceConfigEvent.createFindSuccess(activatorModel, deviceId));

    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        if (stopped) return;
        handleConfigError(errorCode, errorMsg);
    }

    @Override
    public void onActiveSuccess(DeviceBean devResp) {
        if (stopped) return;
        handleConfigSuccess(devResp);
    }

    @Override
    public void onStep(String step, Object data) {
        if (stopped) return;
        switch (step) {
            case "device_bind_success":
                handleBindSuccess(((DeviceBean) data).getDevId());
                break;
            case "device_find":
                handleFindSuccess((String) data);
                break;
        }
    }

    /**
     * Each build call sets the mode and returns a new activator from the builder's current values;
     * unset fields stay null.
     */
    public static class Builder {

        private String ssid;
        private String password;
        private Context context;
        private String token;
        private ActivatorModelEnum activatorModel;

        public Builder setSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public DeviceActivator buildAp() {
            this.activatorModel = ActivatorModelEnum.TY_AP;
            return new DeviceActivator(this);
        }

        public DeviceActivator buildEz() {
            this.activatorModel = ActivatorModelEnum.TY_EZ;
            return new DeviceActivator(this);
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

    }
}
