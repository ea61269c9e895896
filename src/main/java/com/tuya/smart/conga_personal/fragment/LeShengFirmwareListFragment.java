/*
 * Shows a device's current WiFi and MCU firmware versions, taken from a list of upgrade info
 * entries passed in as a serialized argument.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class LeShengFirmwareListFragment extends LeShengBaseFragment {
    private List<UpgradeInfoBean> firmwareList = new ArrayList<>();

    /**
     * Stores the list as Serializable under the key that onCreate reads back.
     */
    public static LeShengFirmwareListFragment newInstance(ArrayList<UpgradeInfoBean> concurrentUpgradeInfoBeanList) {
        LeShengFirmwareListFragment fragment = new LeShengFirmwareListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("firmware_list", concurrentUpgradeInfoBeanList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast; a missing key gives null, which initViews tolerates.
            firmwareList = (List<UpgradeInfoBean>) bundle.getSerializable("firmware_list");

        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        TextView wifiVersion = view.findViewById (R.id.lesheng_tv_wifi_version);
        TextView mcuVersion = view.findViewById (R.id.lesheng_tv_mcu_version);
        // A null or empty list leaves both text views as laid out. Type 0 fills the WiFi line and
        // type 9 the MCU line, and other types are ignored. A later entry of the same type
        // overwrites an earlier one. For example, a type 0 entry at version 1.0.3 shows the WiFi
        // title, a space, then 1.0.3.
        if (firmwareList != null && firmwareList.size() > 0) {
            for (UpgradeInfoBean upgradeInfoBean:firmwareList){
                if (upgradeInfoBean.getType()==0){
                    wifiVersion.setText (getText (R.string.ty_wifi_version_title)+" "+upgradeInfoBean.getCurrentVersion ());
                }else if (9 ==upgradeInfoBean.getType ()){
                    mcuVersion.setText(getText (R.string.ty_mcu_vertion_title)+" "+upgradeInfoBean.getCurrentVersion ());
                }
            }
        }
    }


    @Override
    protected int getTitleResId() {
        return R.string.ty_fireware_update_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_le_sheng_firmware_list;
    }

    @Override
    public String getFragmentTag() {
        return "LeShengFirmwareListFrag";
    }
}
