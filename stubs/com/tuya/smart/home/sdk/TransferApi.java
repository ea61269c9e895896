// Replacement for the vendor SDK's transfer channel: the map packets of the subscribed robots.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.callback.ITuyaTransferCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.ArrayList;
import java.util.List;

public class TransferApi {
    private final List<ITuyaTransferCallback> callbacks = new ArrayList<>();

    public void registerTransferDataListener(ITuyaDataCallback listener) {
        StandInCloud.get().transferListeners.add(listener);
    }

    public void unRegisterTransferDataListener(ITuyaDataCallback listener) {
        StandInCloud.get().transferListeners.remove(listener);
    }

    public void registerTransferCallback(ITuyaTransferCallback callback) {
        callbacks.add(callback);
    }

    public void unRegisterTransferCallback(ITuyaTransferCallback callback) {
        callbacks.remove(callback);
    }

    public void startConnect() {
        StandInCloud.get().later(new Runnable() {
            @Override
            public void run() {
                for (ITuyaTransferCallback callback : new ArrayList<>(callbacks)) {
                    callback.onConnectSuccess();
                }
            }
        });
    }

    /**
     * An empty body in this stub, where the vendor SDK closes the transfer connection here;
     * registered callbacks and subscriptions stay in place.
     */
    public void stopConnect() {
    }

    public void subscribeDevice(String devId) {
        StandInCloud.get().subscribed.add(devId);
    }

    public void unSubscribeDevice(String devId) {
        StandInCloud.get().subscribed.remove(devId);
    }
}
