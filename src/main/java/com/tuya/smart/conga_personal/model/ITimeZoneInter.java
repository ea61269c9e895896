/*
 * Groups the time zone screen contracts: the view shows a list of zones and hears about a saved
 * zone id, while the model loads, lists, reports and saves zones.
 */
package com.tuya.smart.conga_personal.model;

import com.tuya.smart.conga_personal.bean.TimezoneeBean;

import java.util.List;

public interface ITimeZoneInter {



    interface ITimeZoneView {
        void showZoneList(List<TimezoneeBean> bean);

        void onTimeZoneSaved(String timezoneId);
    }

    interface ITimeZoneModel {
        List<TimezoneeBean> getTimeZones();

        String getCurrentTimeZone();

        void saveTimeZone(String timezoneId);

        void loadTimeZones();
    }
}
