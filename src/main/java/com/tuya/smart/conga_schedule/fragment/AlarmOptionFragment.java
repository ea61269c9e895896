/*
 * Shows a seven-day list in which the user toggles repeat days, and returns the result through a
 * presenter picked by the "mode" argument. newInstance packs the starting day bits, the mode and
 * the toolbar color into the arguments, and onCreate reads them back. onCreateView then builds the
 * list, gives the presenter both the bits and the adapter, and installs the toggle listener.
 * dayBits is the shared state: each tap flips one character and pushes the new string to the
 * presenter. Toolbar navigation and the back key both call finishWithResult.
 */
package com.tuya.smart.conga_schedule.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_activity.view.IAlarmOptionView;

import unnamed.ActivityResultPresenter;
import unnamed.R;
import unnamed.ChooseDayPresenter;
import unnamed.OnOffResultPresenter;
import unnamed.WeekdayAdapter;

public class AlarmOptionFragment extends CongaBaseFragment implements IAlarmOptionView {
    private ListView listView;
    private ActivityResultPresenter modeController;
    private String dayBits;
    /**
     * Zero means no color was passed, and the toolbar keeps its own background.
     */
    private int titleBackgroundColor =0;

    public static AlarmOptionFragment newInstance(String value, String mode, int titleBackgroundColor) {
        AlarmOptionFragment fragment = new AlarmOptionFragment();
        Bundle args = new Bundle();
        args.putString("extra_choose_day_mode", value);
        args.putString("mode", mode);
        args.putInt("extra_title_background_color", titleBackgroundColor);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            createModeController(args.getString("mode"));
            dayBits = args.getString("extra_choose_day_mode");
            titleBackgroundColor=args.getInt("extra_title_background_color",0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.panel_activity_alarm_option, container, false);
        initViews(root);
        setupAdapter();
        initToolbar(root);
        initToolBar();
        bindDayToggle();
        initTitle();
        return root;
    }

    /**
     * "mode_choose_day" creates a ChooseDayPresenter and "mode_on_off" creates an
     * OnOffResultPresenter.
     */
    private void createModeController(String mode) {
        if (mode.equals("mode_choose_day")) {
            modeController = new ChooseDayPresenter(this);
        } else if (mode.equals("mode_on_off")) {
            modeController = new OnOffResultPresenter(this);
        }
    }

    @Override
    public void initNavigationBack() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });
    }

    private void initTitle() {
        setToolbarTitle(getActivity().getString(R.string.repeat));
        if(titleBackgroundColor!=0) {
            toolbar.setBackgroundColor(titleBackgroundColor);
        }
    }

    private void initViews(View rootView) {
        listView = rootView.findViewById(R.id.lv_choose_clock_day);
        // initToolBar later installs a listener that calls the same finishWithResult.
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                modeController.finishWithResult();
            }
        });
    }

    /**
     * The presenter gets the starting bits before it is bound to the adapter built from those same
     * bits.
     */
    private void setupAdapter() {
        modeController.setValue(dayBits);
        WeekdayAdapter adapter = new WeekdayAdapter(getActivity(), dayBits);
        listView.setAdapter(adapter);
        modeController.bindAdapter(adapter);
    }

    private void bindDayToggle() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                ViewTrackerAgent.onItemClick(adapterView, view, i, id);
                View checkView = (View) view.getTag();
                // List rows start at Monday while the bit string starts at Sunday, so row i maps
                // to bit (i+1) mod 7. For example, row 0 maps to bit 1 and row 6 maps to bit 0.
                int currentPosition = (i + 1 == 7 ? 0 : i + 1);
                char bit = dayBits.charAt(currentPosition);

                // hide/show current day tag
                checkView.setVisibility(bit == '1' ? View.GONE : View.VISIBLE);

                String part1 = dayBits.substring(0, currentPosition);
                // currentPosition is always 0–6, so this branch always runs. Example: "0000000"
                // with row 0 tapped becomes "0100000".
                String part2 = (currentPosition < 7) ? dayBits.substring(currentPosition + 1, 7) : "";
                // change day bit
                dayBits = part1 + (bit == '1' ? '0' : '1') + part2;
                // The presenter is given every change, so whatever finishWithResult returns
                // reflects the latest toggle.
                modeController.setValue(dayBits);
            }
        });
    }

    private void initToolBar() {
        // Runs after initToolbar(root) in onCreateView.
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                L.d("AlarmOptionFragment", "initToorBar");
                modeController.finishWithResult();
            }
        });
    }

    /**
     * Back press still returns the current value with RESULT_OK.
     */
    @Override
    public boolean onBackPressedSupport() {
        // Returning true marks the back press as handled here.
        modeController.finishWithResult();

        return true;
    }

    @Override
    public String m_() {
        return "AlarmOptionFragment";
    }
}
