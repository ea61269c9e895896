/*
 * Every operation returns nothing, so callers learn the outcome later through the result codes
 * rather than through a return value.
 */
package com.tuya.smart.conga_schedule.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

/**
 * The timers of a device or group: list them (99), delete one (97, else 98), turn one on or off
 * (95, else 96 with the timer).
 */
public interface IAlarmModel {
    void getAlarmList(String gwId);

    void deleteAlarm(AlarmTimerBean timer);

    void updateAlarmStatus(AlarmTimerBean timer, int status);
}
