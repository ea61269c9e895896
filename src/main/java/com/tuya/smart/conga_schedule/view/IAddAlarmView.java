/*
 * Only holds the TimeMode enum that IAddAlarmChildView.setTimeMode takes.
 */
package com.tuya.smart.conga_schedule.view;

/**
 * The timer setting screen's clock: 12 hours with AM/PM, or 24 hours.
 */
public interface IAddAlarmView {
    enum TimeMode {
        MODE_12, MODE_24
    }
}
