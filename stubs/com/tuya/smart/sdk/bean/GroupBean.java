// Replacement for the vendor SDK's group bean: devices of one product controlled together.
package com.tuya.smart.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class GroupBean {
    private String productId;
    private final List<DeviceBean> deviceBeans = new ArrayList<>();

    public String getProductId() {
        return productId;
    }

    public List<DeviceBean> getDeviceBeans() {
        return deviceBeans;
    }
}
