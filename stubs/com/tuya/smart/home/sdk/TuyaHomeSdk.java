// Replacement for the vendor SDK's entry point: hands out the API parts that answer from StandInCloud.
package com.tuya.smart.home.sdk;

public class TuyaHomeSdk {
    private static final UserApi USER = new UserApi();
    private static final DataApi DATA = new DataApi();
    private static final HomeManagerApi HOME_MANAGER = new HomeManagerApi();
    private static final TransferApi TRANSFER = new TransferApi();
    private static final ActivatorApi ACTIVATOR = new ActivatorApi();

    public static UserApi getUserInstance() {
        return USER;
    }

    public static DataApi getDataInstance() {
        return DATA;
    }

    public static HomeManagerApi getHomeManagerInstance() {
        return HOME_MANAGER;
    }

    public static ActivatorApi getActivatorInstance() {
        return ACTIVATOR;
    }

    /** Drops what the app registered with the SDK: device, home and transfer listeners. */
    public static void onDestroy() {
        // Only empties the listener sets and subscriptions in StandInCloud, where the vendor SDK
        // tears itself down; the logged-in account and TransferApi's callbacks survive.
        StandInCloud cloud = StandInCloud.get();
        cloud.devListeners.clear();
        cloud.homeListeners.clear();
        cloud.transferListeners.clear();
        cloud.subscribed.clear();
    }

    public static TransferApi getTransferInstance() {
        return TRANSFER;
    }

    public static HomeApi newHomeInstance(long homeId) {
        return new HomeApi(homeId);
    }

    public static DeviceApi newDeviceInstance(String devId) {
        return new DeviceApi(devId);
    }

    public static OtaApi newOTAInstance(String devId) {
        return new OtaApi(devId);
    }
}
