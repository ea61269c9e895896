// Replacement for the vendor SDK's pairing error bean: which device failed and why.
package com.tuya.smart.android.config.bean;

public class ConfigErrorRespBean {
    private String devId;
    private String errorMsg;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
