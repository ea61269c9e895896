// Replacement for the vendor SDK's device API: commands go to the robot stand-in in StandInCloud.
package com.tuya.smart.home.sdk;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class DeviceApi implements ITuyaDevice {
    private final String devId;
    private IDevListener listener;

    DeviceApi(String devId) {
        this.devId = devId;
    }

    @Override
    public void publishDps(final String dps, final IResultCallback callback) {
        final StandInCloud cloud = StandInCloud.get();
        cloud.later(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                DeviceBean device = cloud.devices.get(devId);
                if (device == null) {
                    callback.onError("DEVICE_NOT_EXIST", "The device does not exist");
                } else if (!device.getIsOnline()) {
                    callback.onError("DEVICE_OFFLINE", "The device is offline");
                } else {
                    cloud.publish(devId, (Map<String, Object>) JSON.parseObject(dps, Map.class));
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void registerDevListener(IDevListener listener) {
        unRegisterDevListener();
        this.listener = listener;
        StandInCloud.add(StandInCloud.get().devListeners, devId, listener);
    }

    @Override
    public void unRegisterDevListener() {
        if (listener != null && StandInCloud.get().devListeners.containsKey(devId)) {
            StandInCloud.get().devListeners.get(devId).remove(listener);
        }
        listener = null;
    }

    /** The same reports as registerDevListener, with the data points as a map. */
    @Override
    public void registerDeviceListener(final IDeviceListener listener) {
        registerDevListener(new IDevListener() {
            @Override
            @SuppressWarnings("unchecked")
            public void onDpUpdate(String devId, String dpStr) {
                listener.onDpUpdate(devId, (Map<String, Object>) JSON.parseObject(dpStr, Map.class));
            }

            @Override
            public void onRemoved(String devId) {
                listener.onRemoved(devId);
            }

            @Override
            public void onStatusChanged(String devId, boolean online) {
                listener.onStatusChanged(devId, online);
            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {
                listener.onNetworkStatusChanged(devId, status);
            }

            @Override
            public void onDevInfoUpdate(String devId) {
                listener.onDevInfoUpdate(devId);
            }
        });
    }

    @Override
    public void renameDevice(final String name, IResultCallback callback) {
        onDevice(callback, new Runnable() {
            @Override
            public void run() {
                StandInCloud.get().devices.get(devId).setName(name);
            }
        });
    }

    /** The robot forgets its settings and leaves the home, as a removed one does. */
    @Override
    public void resetFactory(IResultCallback callback) {
        removeDevice(callback);
    }

    @Override
    public void removeDevice(IResultCallback callback) {
        onDevice(callback, new Runnable() {
            @Override
            public void run() {
                StandInCloud.get().removeRobot(devId);
            }
        });
    }

    /** The change is made as the cloud answers; a device that is gone is an error. */
    private void onDevice(final IResultCallback callback, final Runnable change) {
        final StandInCloud cloud = StandInCloud.get();
        cloud.later(new Runnable() {
            @Override
            public void run() {
                if (cloud.devices.get(devId) == null) {
                    callback.onError("DEVICE_NOT_EXIST", "The device does not exist");
                } else {
                    change.run();
                    callback.onSuccess();
                }
            }
        });
    }
}
