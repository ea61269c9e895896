// Replacement for the vendor SDK's MVP result bean: an error code and its message, or a result.
package com.tuya.smart.android.mvp.bean;

public class Result {
    public String error;
    public String errorCode;
    public Object obj;

    public String getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
