/*
 * Implements the abstract IPC service by handing each call straight to the static methods of
 * IpcDiffBridge. loadLibrary goes to TuyaLibraryLoader.securityLoadLibrary instead, and echoInt
 * returns its argument. Apart from the log tag the class keeps no state, and the constructor only
 * logs that an instance was made.
 */
package com.tuya.smart.ipc.inside;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.ipc.panel.api.AbsIpcDiffService;
import com.tuya.smart.security.load.TuyaLibraryLoader;

import java.util.Map;

import unnamed.IpcDiffBridge;

public class InsideIpcService extends AbsIpcDiffService {
    private static final String TAG = InsideIpcService.class.getName();

    public InsideIpcService() {
        L.i(TAG, "new instance");
    }

    @Override
    public void putString(String key, String value) {
        // Strings use the same bridge putValue call as putValue below, so both kinds of value go
        // to one store.
        IpcDiffBridge.putValue(key, value);
    }

    @Override
    public void report(String data) {
        IpcDiffBridge.report(data);
    }

    @Override
    public void recordCall(String pid, String key, Object ctx, String apiName, String api, long type) {
        IpcDiffBridge.recordCall(pid, key, ctx, apiName, api, type);
    }

    @Override
    public void sendData(Map<String, Object> stringObjectMap) {
        // The map is always sent with this fixed identifier string, and callers cannot choose it.
        IpcDiffBridge.sendData("6373a341d61c14a618387a409549afa6", stringObjectMap);
    }

    @Override
    public void loadLibrary(String path) {
        TuyaLibraryLoader.securityLoadLibrary(path);
    }

    @Override
    public void cleanup(String key) {
        IpcDiffBridge.cleanup(key);
    }

    @Override
    public void sendEvent(int eventId, String data) {
        IpcDiffBridge.sendEvent(eventId, data);
    }

    @Override
    public String query(String key) {
        return IpcDiffBridge.query(key);
    }

    @Override
    public void putValue(String key, Object value) {
        IpcDiffBridge.putValue(key, value);
    }

    @Override
    public int echoInt(int i) {
        // Returns the argument unchanged without calling the bridge.
        return i;
    }
}
