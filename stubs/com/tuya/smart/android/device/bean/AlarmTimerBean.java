// Replacement for the vendor SDK's timer bean: one timer of a device, as the cloud keeps it.
package com.tuya.smart.android.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmTimerBean implements Parcelable {
    private String timerId;
    private String time;
    private String loops = "0000000";
    private String value;
    private int status = 1;
    private String aliasName;
    private boolean isAppPush;
    private String timezoneId;

    public AlarmTimerBean() {
    }

    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** Seven '0'/'1' flags, Sunday first. */
    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    /** The data points the timer sets, as a JSON object. */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** 1 on, 0 off. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public boolean isIsAppPush() {
        return isAppPush;
    }

    public void setIsAppPush(boolean isAppPush) {
        this.isAppPush = isAppPush;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timerId);
        dest.writeString(time);
        dest.writeString(loops);
        dest.writeString(value);
        dest.writeInt(status);
        dest.writeString(aliasName);
        dest.writeInt(isAppPush ? 1 : 0);
        dest.writeString(timezoneId);
    }

    public static final Creator<AlarmTimerBean> CREATOR = new Creator<AlarmTimerBean>() {
        @Override
        public AlarmTimerBean createFromParcel(Parcel in) {
            AlarmTimerBean bean = new AlarmTimerBean();
            bean.timerId = in.readString();
            bean.time = in.readString();
            bean.loops = in.readString();
            bean.value = in.readString();
            bean.status = in.readInt();
            bean.aliasName = in.readString();
            bean.isAppPush = in.readInt() == 1;
            bean.timezoneId = in.readString();
            return bean;
        }

        @Override
        public AlarmTimerBean[] newArray(int size) {
            return new AlarmTimerBean[size];
        }
    };
}
