/*
 * Option rows and the clock mode are pushed into the screen, and the picked hour and minute are
 * read back from it.
 */
package com.tuya.smart.conga_schedule.view;

import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.List;

/**
 * The timer setting screen: its option rows, its clock, the chosen time, and closing it.
 */
public interface IAddAlarmChildView {
    void updateAlarmList(List<AlarmDpBean> alarmDpBeanList);

    void setTimeMode(IAddAlarmView.TimeMode mode);

    int getHour();

    int getMinute();

    void finishPage();
}
