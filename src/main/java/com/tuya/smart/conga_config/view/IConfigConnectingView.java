package com.tuya.smart.conga_config.view;

/**
 * the view to show EC and AP progress
 */
public interface IConfigConnectingView {

    /**
     * the device is paired
     */
    void onConfigSuccess(String devId);

    /**
     * show the progressing UI
     */
    void setConnecting(boolean isConnecting);

    /**
     * Callbacks for step two done, the last step done, and cancel.
     */
    void onConnectSuccess();

    void onLastStepDone();

    void onCancel();
}
