/*
 * Two strings with getters and setters and no checks; each stays null until it is set.
 */
package com.tuya.smart.conga_personal.bean;

/**
 * The app's common configuration from the cloud: the privacy and FAQ addresses.
 */
public class CommonConfigBean {
    private String privacy;
    private String faq;

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getFaq() {
        return faq;
    }

    public void setFaq(String faq) {
        this.faq = faq;
    }
}
