/*
 * Hosts the device control screen: it inflates a container layout and, on lazy initialization,
 * starts the control-device fragment inside fl_container. Back presses pop child fragments back to
 * the root while the child back stack holds more than one entry, and otherwise pass through to the
 * host.
 */
package com.tuya.smart.conga_panel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.conga_base.fragment.CongaBaseFragment;

import me.yokeyword.fragmentation.ISupportFragment;

import unnamed.R;

public class ContainerFragment extends CongaBaseFragment {

    private View rootView;

    public ContainerFragment() {
    }

    public static ContainerFragment newInstance() {
        Bundle args = new Bundle();
        ContainerFragment fragment = new ContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.conga_panel_fragment_container, container, false);
        return rootView;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starting the child here rather than in onCreateView defers it to the library's lazy
        // initialization of this fragment.
        addControlFragment();
    }

    private void addControlFragment() {
        startWithRequestCode(R.id.fl_container, (ISupportFragment) ControlDeviceFragment.newInstance());
    }

    @Override
    public String getPageName() {
        return "ContainerFragment";
    }

    // Consumes the back press while child fragments are stacked above the first one.
    @Override
    public boolean handleBackPressed() {
        // A count of one is only the first child, so only deeper stacks are popped and consumed.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popToRoot();
            return true;
        }
        return false;
    }
}
