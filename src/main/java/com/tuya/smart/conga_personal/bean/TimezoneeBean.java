/*
 * Serializable holder that pairs a display label with a timezone identifier string, both
 * package-private and reachable through plain getters and setters.
 */
package com.tuya.smart.conga_personal.bean;

import java.io.Serializable;

public class TimezoneeBean implements Serializable {

    String display;
    String timezoneId;

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
