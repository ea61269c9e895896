package unnamed;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Posts the app's events on the SDK's one bus.
 */
public class EventBusHelper {

    public static void post(Object event) {
        TuyaSdk.getEventBus().post(event);
    }
}
