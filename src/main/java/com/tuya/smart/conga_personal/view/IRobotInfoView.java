package com.tuya.smart.conga_personal.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Robot info view: the screens it opens (parts, firmware list, name, error log) and its closing.
 */
public interface IRobotInfoView {

    void openMaterials(String devId);

    void showUpgradeList(List<UpgradeInfoBean> upgradeInfoBeans);

    void closeRobotInfo();

    void openRobotName();

    void openErrors();
}
