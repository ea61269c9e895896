// Replacement for the vendor SDK's API of one home.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.bean.HomeBean;

public class HomeApi {
    private final long homeId;

    HomeApi(long homeId) {
        this.homeId = homeId;
    }

    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        StandInCloud.add(StandInCloud.get().homeListeners, homeId, listener);
    }

    public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        if (StandInCloud.get().homeListeners.containsKey(homeId)) {
            StandInCloud.get().homeListeners.get(homeId).remove(listener);
        }
    }

    public void getHomeDetail(final ITuyaHomeResultCallback callback) {
        final StandInCloud cloud = StandInCloud.get();
        cloud.later(new Runnable() {
            @Override
            public void run() {
                HomeBean home = cloud.homes.get(homeId);
                if (home == null || !cloud.currentHomes().contains(home)) {
                    callback.onError("HOME_NOT_EXIST", "The home does not exist");
                } else {
                    callback.onSuccess(home);
                }
            }
        });
    }
}
