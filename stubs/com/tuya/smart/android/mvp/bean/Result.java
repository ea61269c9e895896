// Replacement for the vendor SDK's MVP result bean: an error code and its message, or a result.
package com.tuya.smart.android.mvp.bean;

public class Result {
    public String error;
    public String errorCode;
    /** What the request was about, handed back with the error, or the result. */
    public Object obj;

    public String getError() {
        return error;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
