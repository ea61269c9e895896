// Replacement for the vendor UI base's bean of the user's extra information: the time zone.
package com.tuyasmart.stencil.bean;

public class UserExBean {
    private String timezoneId;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
