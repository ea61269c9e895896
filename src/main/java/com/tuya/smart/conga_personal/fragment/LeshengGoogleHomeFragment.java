/*
 * Builds a static guide screen with four chat rows, a back arrow, a step link that pushes
 * LeshengGoogleSkillFragment and a help icon that opens LeshengAsssistantsActivity with type 1.
 * Everything is set once in initViews on the inflated view, and nothing is kept in fields.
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

public class LeshengGoogleHomeFragment extends CongaBaseFragment  {

    /**
     * Attaches an empty arguments Bundle; no key is read from it.
     */
    public static LeshengGoogleHomeFragment newInstance() {
        LeshengGoogleHomeFragment fragment = new LeshengGoogleHomeFragment();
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
        // initViews must run before the view is returned, so the listeners and chat texts are in
        // place when it is first shown.
        View view = inflater.inflate(R.layout.fragment_lesheng_google_home, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {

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
                startFragment(LeshengGoogleSkillFragment.newInstance());
            }
        });

        view.findViewById(R.id.help_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                Intent intent = new Intent(v.getContext(), LeshengAsssistantsActivity.class);
                // This screen sends 1, while the two Alexa screens send 0; that is the only
                // difference between the calls into this activity.
                intent.putExtra("type", 1);
                startActivity(intent);

            }
        });

        // Rows share child ids, so each lookup goes from chat_layout to the row and then to tips.
        // All four rows must exist in the layout, because a null lookup would throw on setText.
        TextView chat_1 = view.findViewById(R.id.chat_layout).findViewById(R.id.chat_1).findViewById(R.id.tips);
        TextView chat_2 = view.findViewById(R.id.chat_layout).findViewById(R.id.chat_2).findViewById(R.id.tips);
        TextView chat_3 = view.findViewById(R.id.chat_layout).findViewById(R.id.chat_3).findViewById(R.id.tips);
        TextView chat_4 = view.findViewById(R.id.chat_layout).findViewById(R.id.chat_4).findViewById(R.id.tips);
        chat_1.setText(R.string.lesheng_google_orden_1_left);
        chat_2.setText(R.string.lesheng_google_orden_2_left);
        chat_3.setText(R.string.lesheng_google_orden_3_left);
        chat_4.setText(R.string.lesheng_google_orden_4_left);

        // Each row's right_content gets the _right string with the same number as its tips text.
        // For example, chat_3 gets lesheng_google_orden_3_left and lesheng_google_orden_3_right.
        TextView chat_right_1 = view.findViewById(R.id.chat_layout).findViewById(R.id.chat_1).findViewById(R.id.right_content);
        TextView chat_right_2 = view.findViewById(R.id.chat_layout).findViewById(R.id.chat_2).findViewById(R.id.right_content);
        TextView chat_right_3 = view.findViewById(R.id.chat_layout).findViewById(R.id.chat_3).findViewById(R.id.right_content);
        TextView chat_right_4 = view.findViewById(R.id.chat_layout).findViewById(R.id.chat_4).findViewById(R.id.right_content);
        chat_right_1.setText(R.string.lesheng_google_orden_1_right);
        chat_right_2.setText(R.string.lesheng_google_orden_2_right);
        chat_right_3.setText(R.string.lesheng_google_orden_3_right);
        chat_right_4.setText(R.string.lesheng_google_orden_4_right);


    }
}
