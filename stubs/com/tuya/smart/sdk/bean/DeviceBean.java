// Replacement for the vendor SDK's device bean: a device's identity, online state, time zone and
// data points. The stand-in cloud's robots are real devices of the account, never shared.
package com.tuya.smart.sdk.bean;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceBean {
    private String devId;
    private String name;
    private String productId;
    private String verSw;
    private Boolean isOnline;
    private String timezoneId;
    private final Map<String, Object> dps = new LinkedHashMap<>();

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getVerSw() {
        return verSw;
    }

    public void setVerSw(String verSw) {
        this.verSw = verSw;
    }

    public Boolean getIsOnline() {
        return isOnline;
    }

    public void setIsOnline(Boolean isOnline) {
        this.isOnline = isOnline;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    /**
     * Always false in this stub, unlike the SDK's bean, which reports the device's own virtual
     * flag.
     */
    public boolean isVirtual() {
        return false;
    }

    /**
     * Always false in this stub, unlike the SDK's bean, which reports whether the device was
     * shared with the account.
     */
    public boolean getIsShare() {
        return false;
    }

    public ProductBean getProductBean() {
        return TuyaHomeSdk.getDataInstance().getProductBean(productId);
    }
}
