// Replacement for the vendor UI base's timer wrapper: the timer being added (mode 0) or edited
// (mode 1), with its device or group and the data point options of the setting screen.
package com.tuyasmart.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.ArrayList;
import java.util.List;

public class AlarmTimerWrapperBean implements Parcelable {
    private int mode;
    private AlarmTimerBean alarmTimerBean;
    private List<AlarmDpBean> alarmDpBeanList = new ArrayList<>();
    private String gwId;
    private String devId;
    private long groupId;

    public AlarmTimerWrapperBean() {
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public AlarmTimerBean getAlarmTimerBean() {
        return alarmTimerBean;
    }

    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    public List<AlarmDpBean> getAlarmDpBeanList() {
        return alarmDpBeanList;
    }

    public void setAlarmDpBeanList(List<AlarmDpBean> alarmDpBeanList) {
        this.alarmDpBeanList = alarmDpBeanList;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeParcelable(alarmTimerBean, flags);
        dest.writeTypedList(alarmDpBeanList);
        dest.writeString(gwId);
        dest.writeString(devId);
        dest.writeLong(groupId);
    }

    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            AlarmTimerWrapperBean bean = new AlarmTimerWrapperBean();
            bean.mode = in.readInt();
            bean.alarmTimerBean = in.readParcelable(AlarmTimerBean.class.getClassLoader());
            in.readTypedList(bean.alarmDpBeanList, AlarmDpBean.CREATOR);
            bean.gwId = in.readString();
            bean.devId = in.readString();
            bean.groupId = in.readLong();
            return bean;
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };
}
