package com.tuya.smart.conga_config.view;

/**
 * the view to show EC and AP progress
 */
public interface IConfigConnectingView {

    /**
     * show error message
     */
    void showError(String errorMsg);

    /**
     * show the progressing UI
     */
    void setConnecting(boolean isConnecting);

    /**
     * Callbacks for the three ways a connection attempt can end: success, failure or cancel.
     */
    void onConnectSuccess();

    void onConnectFailed();

    void onCancel();
}
