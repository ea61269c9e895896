/*
 * Shows the personal tab. onCreateView inflates the layout and builds a PersonalPresenter that
 * owns the view, and onActivityCreated then asks it to show the account. The presenter calls back
 * through the IPersonView methods, and each one pushes a child screen. Personal info, the robot
 * list and assistants open for a result under request code 1, while settings and the browser open
 * plainly.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_personal.view.IPersonView;

import unnamed.PersonalPresenter;
import unnamed.R;

public class LeShengPersonalFragment extends CongaBaseFragment implements IPersonView {

    private View rootView;
    private PersonalPresenter presenter;
    public LeShengPersonalFragment(){

    }
    public static LeShengPersonalFragment newInstance(){
        LeShengPersonalFragment fragment = new LeShengPersonalFragment();
        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs on every view creation, before the layout is inflated and the presenter is built.
        Fresco.initialize(getActivity());
        rootView = inflater.inflate(R.layout.fragment_le_sheng_personal, container, false);
        presenter = new PersonalPresenter(getActivity(), rootView, this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is non-null here because onCreateView, which builds it, runs before
        // onActivityCreated.
        presenter.showAccount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is null when the view was never created, so it is released only if it
        // exists.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }


    @Override
    public String getFragmentTag() {
        return "LeShengPersonalFragment";
    }

    @Override
    public void openSettings() {
        startFragment(SettingFragment.newInstance());
    }

    @Override
    public void openPersonalInfo() {
        startFragmentForResult(LeShengPersonalInfoFragment.newInstance(), 1);
    }

    @Override
    public void openRobotList() {
        startFragmentForResult(LeShengRobotListFragment.newInstance(), 1);
    }

    @Override
    public void openAssistants() {
        startFragmentForResult(LeShengVirtualAssistantsFragment.newInstance(), 1);
    }

    @Override
    public void openBrowser(String url) {
        startFragment(LeshengBrowserFragment.newInstance(url, ""));
    }
}
