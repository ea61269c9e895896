// Replacement for the vendor SDK's firmware upgrade of one device: the robot stand-in takes the
// cloud's newest firmware step by step, or fails while it is offline.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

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

    /** The robot's Wi-Fi (type 0) and MCU (type 9) firmware: what it runs, and the cloud's newest. */
    public void getOtaInfo(final IGetOtaInfoCallback callback) {
        final StandInCloud cloud = StandInCloud.get();
        cloud.later(new Runnable() {
            @Override
            public void run() {
                DeviceBean device = cloud.devices.get(devId);
                if (device == null) {
                    callback.onFailure("DEVICE_NOT_EXIST", "The device does not exist");
                    return;
                }
                List<UpgradeInfoBean> infos = new ArrayList<>();
                for (int type : new int[]{0, 9}) {
                    UpgradeInfoBean info = new UpgradeInfoBean();
                    info.setType(type);
                    info.setTypeDesc(type == 0 ? "Wi-Fi" : "MCU");
                    info.setCurrentVersion(device.getVerSw());
                    info.setVersion(cloud.latestFirmware);
                    info.setUpgradeStatus(cloud.latestFirmware.compareTo(device.getVerSw()) > 0 ? 1 : 0);
                    infos.add(info);
                }
                callback.onSuccess(infos);
            }
        });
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
