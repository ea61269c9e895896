/*
 * Everything is static, so the value store and the single observer are shared across the whole
 * process. setObserver replaces any earlier observer, and while none is set the outgoing calls are
 * dropped. Values are stored as given and read back by query as their String.valueOf text, so a
 * stored 5 reads back as "5". Each outgoing method forwards its arguments, in order, under its own
 * method name.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The camera panel's link to the app: a store of values by key, and an outlet that hands the
 * reports, calls, data and events on to the observer, under the name of the method that sent them.
 */
public class IpcDiffBridge {

    public interface Observer {
        void onMessage(String name, Object... args);
    }

    private static final Map<String, Object> values = new HashMap<>();
    private static Observer observer;

    public static void setObserver(Observer observer) {
        IpcDiffBridge.observer = observer;
    }

    public static void putValue(String key, Object value) {
        values.put(key, value);
    }

    public static String query(String key) {
        Object value = values.get(key);
        // A missing key gives null rather than the text "null" that String.valueOf would produce.
        return value == null ? null : String.valueOf(value);
    }

    public static void cleanup(String key) {
        values.remove(key);
    }

    public static void report(String data) {
        send("report", data);
    }

    public static void recordCall(String pid, String key, Object ctx, String apiName, String api, long type) {
        // type is boxed to a Long in the argument array the observer receives.
        send("recordCall", pid, key, ctx, apiName, api, type);
    }

    public static void sendData(String id, Map<String, Object> data) {
        send("sendData", id, data);
    }

    public static void sendEvent(int eventId, String data) {
        send("sendEvent", eventId, data);
    }

    private static void send(String name, Object... args) {
        if (observer != null) {
            // Delivery is synchronous, on the thread that called the bridge.
            observer.onMessage(name, args);
        }
    }
}
