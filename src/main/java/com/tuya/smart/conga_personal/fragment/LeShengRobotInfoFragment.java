/*
 * Hosts a robot's settings screen. The arguments carry the robot's name, device id and dp code
 * under RobotListPresenter's keys, and initViews hands them to a RobotInfoPresenter that owns the
 * view. The presenter drives navigation through the IRobotInfoView callbacks: it opens the
 * materials, firmware list, rename and errors screens, or closes this one. It is asked for upgrade
 * info on every resume and is released when the view is destroyed.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.View;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.conga_personal.view.IRobotInfoView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.RobotInfoPresenter;
import unnamed.RobotListPresenter;

public class LeShengRobotInfoFragment extends LeShengBaseFragment implements IRobotInfoView {
    private String title;
    private String dpCode;
    private String devId;
    private RobotInfoPresenter presenter;

    public static LeShengRobotInfoFragment newInstance(String title, String devId, String dpCode) {
        LeShengRobotInfoFragment fragment = new LeShengRobotInfoFragment();
        Bundle args = new Bundle();
        args.putString(RobotListPresenter.robotNameKey, title);
        args.putString(RobotListPresenter.robotIdKey, devId);
        // The dp code is stored under the firmware upgrades key, and onCreate reads it back from
        // that key.
        args.putString(RobotListPresenter.robotFirmwareUpgradesKey, dpCode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            title = data.getString(RobotListPresenter.robotNameKey);
            devId = data.getString(RobotListPresenter.robotIdKey);
            dpCode = data.getString(RobotListPresenter.robotFirmwareUpgradesKey);
        }


    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        presenter = new RobotInfoPresenter(getActivity(), view, devId, title, dpCode, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while initViews has not yet built the presenter; otherwise each return to this
        // screen refreshes the upgrade info.
        if (presenter != null) {
            presenter.requestUpgradeInfo();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.ty_robot_settings;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lesheng_robot_info_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view it was built on, not in onDestroy.
        presenter.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void closeRobotInfo() {
        popFragment();
    }

    @Override
    public void openMaterials(String devId) {
        startFragmentForResult(LeshengMaterialFragment.newInstance(devId), 1);

    }

    @Override
    public void showUpgradeList(List<UpgradeInfoBean> upgradeInfoBeanList) {
        // The list is copied into a new ArrayList before it is handed to the firmware list screen.
        ArrayList<UpgradeInfoBean> upgradeInfoList = new ArrayList<>();
       upgradeInfoList.addAll(upgradeInfoBeanList);
        startFragmentForResult(LeShengFirmwareListFragment.newInstance(upgradeInfoList), 1);
    }

    @Override
    public void openRobotName() {
        startFragment(LeShengRobotNameSetFragment.newInstance(devId));
    }

    @Override
    public void openErrors() {
        startFragment(LeshengErrorsFragment.newInstance(devId));
    }


    @Override
    public String getFragmentTag() {
        return "LeShengRobotInfoFragment";
    }
}
