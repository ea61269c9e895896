/*
 * Hosts the personal screen stack inside a container layout. It starts the personal fragment as
 * its first child once lazy init runs, and handles back presses by unwinding that child stack.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.smart.conga_base.fragment.CongaBaseFragment;

import unnamed.R;

public class ContainerFragment extends CongaBaseFragment {
    private View rootView;

    @Override
    public String getFragmentTag() {
        return "ContainerFragment";
    }

    public static ContainerFragment newInstance() {
        Bundle bundle = new Bundle();
        ContainerFragment fragment = new ContainerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_container, container,false);
        return rootView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The child is started on lazy init rather than in onCreateView, after the container
        // layout already exists.
        initChildFragment();
    }

    private void initChildFragment() {

        startWithRequestCode(R.id.fl_container, LeShengPersonalFragment.newInstance());
    }

    /**
     * With more than one child entry it pops to the root and reports the press as handled. With
     * one or none it returns false, so the press is handled elsewhere.
     */
    @Override
    public boolean onBackPressed() {
        //子界面处理backPress
        if (getChildFragmentManager().getBackStackEntryCount()>1){
            popToRoot();
            return true;
        }
        return false;
    }
}
