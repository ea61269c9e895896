// Replacement for the vendor SDK's user bean: the logged-in account.
package com.tuya.smart.android.user.bean;

/**
 * Unlike the SDK's User, this keeps no uid or session id.
 */
public class User {
    private String email;
    private String nickName;
    private String timezoneId;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
