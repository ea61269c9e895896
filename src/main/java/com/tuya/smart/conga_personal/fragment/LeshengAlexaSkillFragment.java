/*
 * Shows one static follow-up screen. The layout is inflated, the title is set from a string
 * resource, the back arrow pops this fragment, and the help icon opens LeshengAsssistantsActivity
 * with type 0, the same value LeshengAlexaFragment sends.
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

public class LeshengAlexaSkillFragment extends CongaBaseFragment {


    /**
     * Attaches an empty Bundle so getArguments() is non-null; no key is read from it.
     */
    public static LeshengAlexaSkillFragment newInstance() {
        LeshengAlexaSkillFragment fragment = new LeshengAlexaSkillFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "LeshengAlexaSkillFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All wiring is done here on the freshly inflated view, so every newly created view gets
        // its listeners and title again.
        View view = inflater.inflate(R.layout.fragment_lesheng_alexa_skill, container, false);
        view.findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });
        TextView textView = view.findViewById(R.id.title);
        textView.setText(R.string.lesheng_alexa_skill_title);

        view.findViewById(R.id.help_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent(v.getContext(), LeshengAsssistantsActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);

            }
        });
        return view;
    }
}
