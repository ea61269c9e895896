/*
 * Marker interface for an alarm-option screen; it declares no callbacks.
 */
package com.tuya.smart.conga_activity.view;

public interface IAlarmOptionView {
}
