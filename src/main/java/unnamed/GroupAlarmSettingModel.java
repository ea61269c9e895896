/*
 * Saves a group's timers by sending the group id as bizId.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

/**
 * Saves a group's timer under the group's id: added 16, updated 17 (else 13, 15).
 */
public class GroupAlarmSettingModel extends DeviceAlarmSettingModel {
    private final String groupId;

    public GroupAlarmSettingModel(Context context, SafeHandler handler, String groupId) {
        super(context, handler);
        this.groupId = groupId;
    }

    @Override
    public void addAlarm(AlarmTimerWrapperBean wrapper) {
        // The success code 16 differs from the device's 12, so the handler can tell a group save;
        // the failure code 13 is shared.
        save("tuya.m.timer.add", groupId, wrapper, 16, 13);
    }

    @Override
    public void updateAlarm(AlarmTimerWrapperBean wrapper) {
        // Likewise, 17 replaces the device's 14 on success, while the failure code 15 is shared.
        save("tuya.m.timer.update", groupId, wrapper, 17, 15);
    }
}
