// Replacement for the vendor SDK's common config bean: the addresses the cloud hands out.
package com.tuya.smart.android.user.bean;

public class CommonConfigBean {
    private String service_url;

    public String getService_url() {
        return service_url;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }
}
