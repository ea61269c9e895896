// Replacement for the vendor SDK's entry point: hands out the API parts that answer from StandInCloud.
package com.tuya.smart.home.sdk;

public class TuyaHomeSdk {
    private static final UserApi USER = new UserApi();

    public static UserApi getUserInstance() {
        return USER;
    }
}
