/*
 * Declares a generic interface with type parameter T and no members.
 */
package com.tuya.smart.conga_panel.widget;

public interface IWheelView<T> {
}
