/*
 * Builds a static guide screen from one inflated layout: onCreateView inflates it and hands the
 * root to initViews, which wires the buttons and fills two chat-style panels. Both panels are
 * filled once up front, and afterwards the radio group only changes which one is visible. The back
 * arrow pops this fragment, the step link pushes LeshengAlexaSkillFragment and the help icon opens
 * LeshengAsssistantsActivity with a type extra of 0. No state is kept in fields; everything lives
 * in the view hierarchy and its listeners.
 */
package com.tuya.smart.conga_personal.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_personal.activity.LeshengAsssistantsActivity;

import unnamed.R;

/**
 * The class has no fields or constructor arguments, so the empty Bundle from newInstance is all
 * the state it carries between recreations.
 */
public class LeshengAlexaFragment extends CongaBaseFragment {


    /**
     * Callers use this factory; it attaches an empty arguments Bundle, so getArguments() is
     * non-null even though no key is read here.
     */
    public static LeshengAlexaFragment newInstance() {
        LeshengAlexaFragment fragment = new LeshengAlexaFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getPageName() {
        return "LeshengErrorsFragment";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself. initViews must run before the return so that listeners and texts are
        // in place when the view first appears.
        View view = inflater.inflate(R.layout.fragment_lesheng_alexa, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        // Every listener in this class passes its view or group to ViewTrackerAgent first and only
        // then performs its own action.
        view.findViewById(R.id.back_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });

        view.findViewById(R.id.step1_part3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // A fresh instance is pushed through the base class's startFragment on every tap.
                startFragment(LeshengAlexaSkillFragment.newInstance());
            }
        });

        view.findViewById(R.id.help_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent(v.getContext(), LeshengAsssistantsActivity.class);
                // LeshengGoogleHomeFragment opens the same activity with 1, so this value is what
                // tells the two callers apart.
                intent.putExtra("type", 0);
                startActivity(intent);

            }
        });

        // These are the two panels the radio group toggles. Their starting visibility comes from
        // the layout, not from this code.
        LinearLayout introlayout = view.findViewById(R.id.left_layout);
        LinearLayout orderlayout = view.findViewById(R.id.right_layout);

        showIntroChats(introlayout);
        showOrderChats(orderlayout);
        RadioGroup radioGroup = view.findViewById(R.id.radio_layout);
        // Only bar_1 and bar_2 are handled. Any other checked id, such as -1 when the group is
        // cleared, leaves both panels as they are.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ViewTrackerAgent.onCheckedChanged(group, checkedId);
                // For example, checking bar_2 sets left_layout to GONE, so it takes no space, and
                // sets right_layout to VISIBLE.
                if (checkedId == R.id.bar_1) {
                    introlayout.setVisibility(View.VISIBLE);
                    orderlayout.setVisibility(View.GONE);

                } else if (checkedId == R.id.bar_2) {
                    introlayout.setVisibility(View.GONE);
                    orderlayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fills six rows, chat_1 to chat_6. Each row's left_content gets lesheng_alexa_lineN and its
     * right_content gets the literal "...". The layout must contain every row, because a null
     * lookup would throw on setText.
     */
    private void showIntroChats(LinearLayout layout) {
        // Every row reuses the same child ids, so the search first narrows to the row and then
        // looks inside it. A search from layout directly would always return the first row's
        // left_content.
        TextView textView = layout.findViewById(R.id.chat_1).findViewById(R.id.left_content);
        textView.setText(R.string.lesheng_alexa_line1);
        textView = layout.findViewById(R.id.chat_1).findViewById(R.id.right_content);
        textView.setText("...");

        textView = layout.findViewById(R.id.chat_2).findViewById(R.id.left_content);
        textView.setText(R.string.lesheng_alexa_line2);
        textView = layout.findViewById(R.id.chat_2).findViewById(R.id.right_content);
        textView.setText("...");

        textView = layout.findViewById(R.id.chat_3).findViewById(R.id.left_content);
        textView.setText(R.string.lesheng_alexa_line3);
        textView = layout.findViewById(R.id.chat_3).findViewById(R.id.right_content);
        textView.setText("...");

        textView = layout.findViewById(R.id.chat_4).findViewById(R.id.left_content);
        textView.setText(R.string.lesheng_alexa_line4);
        textView = layout.findViewById(R.id.chat_4).findViewById(R.id.right_content);
        textView.setText("...");

        textView = layout.findViewById(R.id.chat_5).findViewById(R.id.left_content);
        textView.setText(R.string.lesheng_alexa_line5);
        textView = layout.findViewById(R.id.chat_5).findViewById(R.id.right_content);
        textView.setText("...");

        textView = layout.findViewById(R.id.chat_6).findViewById(R.id.left_content);
        textView.setText(R.string.lesheng_alexa_line6);
        textView = layout.findViewById(R.id.chat_6).findViewById(R.id.right_content);
        textView.setText("...");
    }

    /**
     * Does the same as showIntroChats with the sides swapped. It fills sixteen rows named
     * chat_g_i, with g and i each running 1 to 4; left_content gets "..." and right_content gets
     * the matching string. For example, chat_3_2 receives lesheng_alexa_orden_3_2.
     */
    private void showOrderChats(LinearLayout layout) {

        TextView textView = layout.findViewById(R.id.chat_1_1).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_1_1).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_1_1);

        textView = layout.findViewById(R.id.chat_1_2).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_1_2).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_1_2);

        textView = layout.findViewById(R.id.chat_1_3).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_1_3).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_1_3);

        textView = layout.findViewById(R.id.chat_1_4).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_1_4).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_1_4);

        // Groups exist only in the ids and string names; the code treats every row the same way.
        textView = layout.findViewById(R.id.chat_2_1).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_2_1).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_2_1);

        textView = layout.findViewById(R.id.chat_2_2).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_2_2).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_2_2);

        textView = layout.findViewById(R.id.chat_2_3).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_2_3).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_2_3);

        textView = layout.findViewById(R.id.chat_2_4).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_2_4).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_2_4);

        textView = layout.findViewById(R.id.chat_3_1).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_3_1).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_3_1);

        textView = layout.findViewById(R.id.chat_3_2).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_3_2).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_3_2);

        textView = layout.findViewById(R.id.chat_3_3).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_3_3).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_3_3);

        textView = layout.findViewById(R.id.chat_3_4).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_3_4).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_3_4);

        textView = layout.findViewById(R.id.chat_4_1).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_4_1).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_4_1);

        textView = layout.findViewById(R.id.chat_4_2).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_4_2).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_4_2);

        textView = layout.findViewById(R.id.chat_4_3).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_4_3).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_4_3);

        textView = layout.findViewById(R.id.chat_4_4).findViewById(R.id.left_content);
        textView.setText("...");
        textView = layout.findViewById(R.id.chat_4_4).findViewById(R.id.right_content);
        textView.setText(R.string.lesheng_alexa_orden_4_4);


    }
}
