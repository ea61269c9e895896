/*
 * Lists a group's timers by sending the group's id as bizId in place of a device id.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;

/**
 * The timers of a group of robots: listed under the group's id.
 */
public class GroupAlarmModel extends DeviceAlarmModel {
    private final String groupId;

    public GroupAlarmModel(Context context, SafeHandler handler, String groupId, String devId) {
        super(context, handler, devId);
        this.groupId = groupId;
    }

    @Override
    public void getAlarmList(String gwId) {
        // The gwId argument is ignored; the list is always fetched for groupId.
        super.getAlarmList(groupId);
    }
}
