/*
 * Callback for an event that carries a robot-list update model to its listener.
 */
package com.tuya.smart.conga_base.event;

import com.tuya.smart.conga_base.event.model.LeshengUpdateRobotListEventModel;

public interface LeshengUpdateRobotListEvent {
    void onEvent(LeshengUpdateRobotListEventModel updateRobotListEventModel);
}
