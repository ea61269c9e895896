package com.tuya.smart.conga_schedule.model;

import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

/**
 * Saves the timer of the setting screen: a adds it, b updates it.
 */
public interface IAlarmSettingModel {
    void a(AlarmTimerWrapperBean wrapper);

    void b(AlarmTimerWrapperBean wrapper);
}
