// Replacement for the vendor SDK's home manager: the logged-in account's homes in StandInCloud.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

public class HomeManagerApi {

    public void createHome(final String name, double lon, double lat, String geoName, List<String> rooms, final ITuyaHomeResultCallback callback) {
        final StandInCloud cloud = StandInCloud.get();
        cloud.later(new Runnable() {
            @Override
            public void run() {
                if (cloud.current == null) {
                    callback.onError("USER_SESSION_INVALID", "Please log in again");
                } else {
                    // The longitude, latitude, place name and room list are ignored, so the home
                    // gets only its name, unlike the vendor SDK.
                    callback.onSuccess(cloud.homes.get(cloud.addHome(name)));
                }
            }
        });
    }

    public void queryHomeList(final ITuyaGetHomeListCallback callback) {
        final StandInCloud cloud = StandInCloud.get();
        cloud.later(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(cloud.currentHomes());
            }
        });
    }
}
