package com.tuya.smart.conga_personal.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

/**
 * Robot info view: error text, upgrade list, loading state and an upgrade-finished notice.
 */
public interface IRobotInfoView {

    void showError(String message);

    void showUpgradeList(List<UpgradeInfoBean> upgradeInfoBeans);

    void showRobotLoading();

    void hideRobotLoading();

    void showUpgradeDone();
}
