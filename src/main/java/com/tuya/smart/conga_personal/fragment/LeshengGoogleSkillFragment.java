/*
 * Shows a static screen with a title and two tappable icons: the back arrow pops this fragment,
 * and the help icon opens LeshengAsssistantsActivity with the extra "type" set to 1. Nothing is
 * loaded from a device or the network; onCreateView only inflates the layout and wires these two
 * clicks.
 */
package com.tuya.smart.conga_personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_personal.activity.LeshengAsssistantsActivity;

import unnamed.R;

public class LeshengGoogleSkillFragment extends CongaBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lesheng_google_skill, container, false);

        root.findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });

        ((TextView)root.findViewById(R.id.title)).setText(R.string.lesheng_google_skill_title);

        root.findViewById(R.id.help_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The intent is built from the tapped view's context, and this fragment stays
                // where it is underneath the new activity.
                Intent intent = new Intent(v.getContext(), LeshengAsssistantsActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        });

        return root;
    }

    /**
     * The arguments bundle stays empty, so every caller gets the same screen.
     */
    public static LeshengGoogleSkillFragment newInstance() {
        LeshengGoogleSkillFragment fragment = new LeshengGoogleSkillFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return "LeshengErrorsFragment";
    }
}
