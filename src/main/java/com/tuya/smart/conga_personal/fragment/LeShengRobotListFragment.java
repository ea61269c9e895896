/*
 * Shows the user's robots. initViews builds a RobotListPresenter on the view, shows the loading
 * state and asks the presenter to load the robots. When a robot is picked, the presenter calls
 * showRobot, which opens that robot's settings screen for a result under request code 1.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.View;

import com.tuya.smart.conga_personal.view.IRobotListView;

import unnamed.R;
import unnamed.RobotListPresenter;

public class LeShengRobotListFragment extends LeShengBaseFragment implements IRobotListView {
    private RobotListPresenter presenter;

    public static LeShengRobotListFragment newInstance() {
        Bundle args = new Bundle();
        LeShengRobotListFragment fragment = new LeShengRobotListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        presenter = new RobotListPresenter(getActivity(), view, this);
        // Loading is shown before the request starts, so it covers the whole load.
        showLoading();
        presenter.loadRobots();
    }


    @Override
    protected int getTitleResId() {
        return R.string.ty_profile_robots;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lesheng_robot_list_layout;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getFragmentTag() {
        return "LeShengRobotListFragment";
    }

    @Override
    public void showRobot(String title, String devId, String dpCode) {
        startFragmentForResult(LeShengRobotInfoFragment.newInstance(title, devId, dpCode), 1);
    }
}
