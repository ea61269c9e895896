/*
 * Declares the operations a concrete IPC service must supply on top of BaseService. It has no
 * bodies, so a subclass such as InsideIpcService must override every method.
 */
package com.tuya.smart.ipc.panel.api;

import java.util.Map;

import unnamed.BaseService;

public abstract class AbsIpcDiffService extends BaseService {

    /**
     * putString and putValue both store a keyed value; InsideIpcService sends both to one bridge
     * call.
     */
    public abstract void putString(String key, String value);

    public abstract void report(String data);


    public abstract void recordCall(String pid, String key, Object ctx, String apiName, String api, long type);


    public abstract void sendData(Map<String, Object> data);

    /**
     * Load a native library
     */
    public abstract void loadLibrary(String path);

    public abstract void cleanup(String cmd);


    public abstract void sendEvent(int eventId, String data);

    public abstract String query(String key);

    public abstract void putValue(String key, Object data);

    /**
     * Returns the given value
     *
     * @param i i
     */
    public abstract int echoInt(int i);
}
