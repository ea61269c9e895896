// Replacement for the vendor SDK's firmware upgrade of one device: the robot stand-in takes the
// cloud's newest firmware step by step, or fails while it is offline.
package com.tuya.smart.home.sdk;

import com.tuya.smart.sdk.bean.DeviceBean;

public class OtaApi {
    private static final int STEP_MS = 200;
    private final String devId;
    private IOtaListener listener;
    private boolean destroyed;

    OtaApi(String devId) {
        this.devId = devId;
    }

    public void setOtaListener(IOtaListener listener) {
        this.listener = listener;
    }

    public void startOta() {
        step(0);
    }

    private void step(final int progress) {
        final StandInCloud cloud = StandInCloud.get();
        cloud.later(STEP_MS, new Runnable() {
            @Override
            public void run() {
                DeviceBean device = cloud.devices.get(devId);
                if (destroyed) {
                    return;
                }
                if (device == null || !device.getIsOnline()) {
                    listener.onFailure("DEVICE_OFFLINE", "The device is offline");
                } else if (progress < 100) {
                    listener.onProgress(progress + 25);
                    step(progress + 25);
                } else {
                    device.setVerSw(cloud.latestFirmware);
                    listener.onSuccess();
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
