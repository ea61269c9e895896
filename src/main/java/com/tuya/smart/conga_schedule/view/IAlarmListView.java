/*
 * Single timers are refreshed or removed in place, while showAlarmList replaces the whole list.
 * getTitleBackgroundColor is read from the screen, not set on it.
 */
package com.tuya.smart.conga_schedule.view;

import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;

/**
 * The timer list: the home it belongs to, a timer changed or removed, the whole list, and the
 * title colour that the setting screen takes over.
 */
public interface IAlarmListView {
    void onHomeChanged(HomeBean homeBean);

    void refreshAlarm(AlarmTimerBean alarmBean);

    void removeAlarm(AlarmTimerBean alarmBean);

    void showAlarmList(ArrayList<AlarmTimerBean> alarmBeans);

    int getTitleBackgroundColor();
}
