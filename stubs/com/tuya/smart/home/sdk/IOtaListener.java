// Replacement for the vendor SDK's firmware upgrade listener.
package com.tuya.smart.home.sdk;

public interface IOtaListener {
    void onProgress(int progress);

    void onSuccess();

    void onFailure(String code, String error);
}
