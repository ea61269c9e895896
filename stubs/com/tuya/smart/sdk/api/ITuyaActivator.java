// Replacement for the vendor SDK's pairing run.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    void start();

    void onDestroy();
}
