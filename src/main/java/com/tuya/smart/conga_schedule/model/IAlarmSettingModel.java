/*
 * Both calls take the same wrapper and return nothing, so their outcome reaches the caller later.
 */
package com.tuya.smart.conga_schedule.model;

import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

/**
 * Saves the timer of the setting screen: addAlarm adds it, updateAlarm updates it.
 */
public interface IAlarmSettingModel {
    void addAlarm(AlarmTimerWrapperBean wrapper);

    void updateAlarm(AlarmTimerWrapperBean wrapper);
}
