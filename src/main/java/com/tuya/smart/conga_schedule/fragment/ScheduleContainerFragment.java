/*
 * Hosts the schedule screens in an otherwise empty layout whose fl_container receives a
 * ScheduleFragment once lazy initialisation runs. Back presses return to the root page when more
 * than one child page is stacked.
 */
package com.tuya.smart.conga_schedule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.conga_base.fragment.CongaBaseFragment;

import unnamed.R;

public class ScheduleContainerFragment extends CongaBaseFragment {

    public static ScheduleContainerFragment newInstance() {
        Bundle args = new Bundle();
        ScheduleContainerFragment fragment = new ScheduleContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return "ScheduleContainerFragment";
    }

    private View containerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        containerView = inflater.inflate(R.layout.conga_schedule_fragment_container, container,false);
        return containerView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        addScheduleFragment();
    }

    private void addScheduleFragment() {
        startWithRequestCode(R.id.fl_container, ScheduleFragment.newInstance());
    }

    @Override
    public boolean handleBackPressed() {
        // For example, with three stacked entries it pops to the root and consumes the press. With
        // a single entry it returns false, so the host handles the press.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popToRoot();
            return true;
        }
        return false;
    }
}
