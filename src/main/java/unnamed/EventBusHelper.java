/*
 * All posts go through the SDK's shared event bus, so subscribers registered on
 * TuyaSdk.getEventBus() receive them.
 */
package unnamed;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * Posts the app's events on the SDK's one bus.
 */
public class EventBusHelper {

    public static void post(Object event) {
        TuyaSdk.getEventBus().post(event);
    }

    public static void postAlarmSaved(AlarmTimerBean timer) {
        // Save, update and delete all post a new AlarmTimerEventModel, so subscribers get an event
        // of the same type for each.
        post(new AlarmTimerEventModel());
    }

    public static void postAlarmUpdated(AlarmTimerBean timer) {
        post(new AlarmTimerEventModel());
    }

    public static void postAlarmDeleted(AlarmTimerBean timer) {
        post(new AlarmTimerEventModel());
    }
}
