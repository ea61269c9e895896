/*
 * Hosts the activity tab's child pages in one container. On the first lazy init it places
 * ActivityFragment into fl_container. handleBackPressed unwinds any deeper child pages before
 * letting back leave the tab.
 */
package com.tuya.smart.conga_activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.conga_base.fragment.CongaBaseFragment;

import unnamed.R;

public class ActivityContainFragment extends CongaBaseFragment {

    public static ActivityContainFragment newInstance() {
        Bundle args = new Bundle();

        ActivityContainFragment fragment = new ActivityContainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.conga_activity_fragment_container, container, false);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs from the lazy-init hook, not onCreateView, so the child page is only added once the
        // tab is first initialised.
        showDefaultFragment();
    }

    private void showDefaultFragment() {
        startWithRequestCode(R.id.fl_container, ActivityFragment.newInstance());
    }

    @Override
    public boolean handleBackPressed() {
        // With more than one child entry the user is past the first page, so back returns to the
        // root and is consumed; with one or none, returning false passes it on.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popToRoot();
            return true;
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "ContainerFragment";
    }
}
