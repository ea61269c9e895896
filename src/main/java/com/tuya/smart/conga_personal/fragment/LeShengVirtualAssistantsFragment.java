/*
 * Lists two voice assistant entries. initViews makes this fragment the click handler for both
 * rows, and onClick opens the matching setup screen by view id.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;

import unnamed.R;

public class LeShengVirtualAssistantsFragment extends LeShengBaseFragment implements View.OnClickListener {

    public static LeShengVirtualAssistantsFragment newInstance() {
        Bundle args = new Bundle();
        LeShengVirtualAssistantsFragment fragment = new LeShengVirtualAssistantsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.ty_profile_assistants;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        view.findViewById(R.id.lesheng_rl_google_home).setOnClickListener(this);
        view.findViewById(R.id.lesheng_rl_alexa).setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_le_sheng_virtual_assistants;
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to the tracker first.
        ViewTrackerAgent.onClick(v);
        int viewId = v.getId();
        // The two checks are separate ifs, but a view has one id, so at most one screen opens per
        // click.
        if (viewId == R.id.lesheng_rl_google_home) {
            startFragment(LeshengGoogleHomeFragment.newInstance());
        }
        if (viewId == R.id.lesheng_rl_alexa) {
            startFragment(LeshengAlexaFragment.newInstance());
        }
    }


    @Override
    public String getFragmentTag() {
        return "LeShengVirtualAssistant";
    }
}
