/*
 * View contract that shows a list of error texts or clears them.
 */
package com.tuya.smart.conga_personal.view;

import java.util.List;

public interface IErrors {
    void showErrors(List<String> errors);

    void clearErrors();
}
