// Replacement for the vendor SDK's device API: commands to one device and its listener.
package com.tuya.smart.sdk.api;

public interface ITuyaDevice {
    void publishDps(String dps, IResultCallback callback);

    void registerDevListener(IDevListener listener);

    void unRegisterDevListener();

    void registerDeviceListener(IDeviceListener listener);

    void renameDevice(String name, IResultCallback callback);

    void resetFactory(IResultCallback callback);

    void removeDevice(IResultCallback callback);
}
