// Replacement for the vendor UI base's timer option bean: one data point a timer can set, its
// range keys with their display names, and the chosen index.
package com.tuyasmart.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class AlarmDpBean implements Parcelable {
    private String dpId;
    private String dpName;
    private List<Object> rangeKeys = new ArrayList<>();
    private List<String> rangeValues = new ArrayList<>();
    private int selected;
    private int realSelected;

    public AlarmDpBean() {
    }

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getDpName() {
        return dpName;
    }

    public void setDpName(String dpName) {
        this.dpName = dpName;
    }

    public List<Object> getRangeKeys() {
        return rangeKeys;
    }

    public void setRangeKeys(List<Object> rangeKeys) {
        this.rangeKeys = rangeKeys;
    }

    public List<String> getRangeValues() {
        return rangeValues;
    }

    public void setRangeValues(List<String> rangeValues) {
        this.rangeValues = rangeValues;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getRealSelected() {
        return realSelected;
    }

    public void setRealSelected(int realSelected) {
        this.realSelected = realSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dpId);
        dest.writeString(dpName);
        dest.writeList(rangeKeys);
        dest.writeStringList(rangeValues);
        dest.writeInt(selected);
        dest.writeInt(realSelected);
    }

    public static final Creator<AlarmDpBean> CREATOR = new Creator<AlarmDpBean>() {
        @Override
        public AlarmDpBean createFromParcel(Parcel in) {
            AlarmDpBean bean = new AlarmDpBean();
            bean.dpId = in.readString();
            bean.dpName = in.readString();
            in.readList(bean.rangeKeys, AlarmDpBean.class.getClassLoader());
            in.readStringList(bean.rangeValues);
            bean.selected = in.readInt();
            bean.realSelected = in.readInt();
            return bean;
        }

        @Override
        public AlarmDpBean[] newArray(int size) {
            return new AlarmDpBean[size];
        }
    };
}
