/*
 * Builds a dimmed, full-width popup of cleaning-mode radio buttons for one device and publishes
 * the chosen mode as dp "3" through the presenter. The constructor reads the cached DeviceBean
 * once to pick a six- or seven-button set, binds icons and titles by index, and wires each button.
 * The last button opens ManualDeviceFragment instead of publishing. showAt resyncs the checked
 * button from the cached dp "3" before each show and points the bubble arrow at the anchor's
 * center. The arrays, modeButtons and listeners are set only when the device is cached at
 * construction.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.conga_panel.fragment.ManualDeviceFragment;
import com.tuya.smart.conga_panel.widget.popup.EasyPopup;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragmentDelegate;

/**
 * The type Mode popup.
 */
public class ModePopup {

    /**
     * iconResIds, titleResIds and modeButtons are parallel and indexed by button position. The
     * arrays stay null when the device is not cached.
     */
    private int[] iconResIds;
    private int[] titleResIds;

    private int selectedIndex = 0;
    /**
     * Holds one entry fewer than modeButtons, because the last button is manual control and sends
     * no dp value. Entries match dp "3" by exact, case-sensitive equals.
     */
    private String[] modeValues;
    /**
     * Receives every mode change as a dp map and is also handed to the manual-control fragment as
     * its dp sender.
     */
    private final ControlDevicePresenter callback;
    private final SupportFragmentDelegate delegate;
    private final Context context;
    private final EasyPopup popup;
    private final String deviceId;
    private ImageView bubbleIcon;

    RadioButton mode1;
    RadioButton mode2;
    RadioButton mode3;
    RadioButton mode4;
    RadioButton mode5;
    RadioButton mode6;
    RadioButton mode7;
    /**
     * Active buttons in display order. Index i here matches index i in iconResIds, titleResIds
     * and, for all but the last button, modeValues.
     */
    List<RadioButton> modeButtons = new ArrayList<>();

    /**
     * Instantiates a new Mode popup.
     *
     * @param context      the context
     * @param delegate     the delegate
     * @param controlPanel the control panel
     * @param deviceId     the device id
     */
    public ModePopup(Context context, SupportFragmentDelegate delegate, ControlDevicePresenter controlPanel, String deviceId) {
        callback = controlPanel;
        this.delegate = delegate;
        this.deviceId = deviceId;
        this.context = context;
        //填充layout
        View ret = LayoutInflater.from(context).inflate(
                R.layout.conga_panel_layout_mode, null);
        bubbleIcon = ret.findViewById(R.id.bubble_icon);
        mode1 = ret.findViewById(R.id.mode_1);
        mode2 = ret.findViewById(R.id.mode_2);
        mode3 = ret.findViewById(R.id.mode_3);
        mode4 = ret.findViewById(R.id.mode_4);
        mode5 = ret.findViewById(R.id.mode_5);
        mode6 = ret.findViewById(R.id.mode_6);
        mode7 = ret.findViewById(R.id.mode_7);
        popup = EasyPopup.create()
                .setContentView(ret)
                .setFocusAndOutsideEnable(true)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .apply();
        // Reads the SDK's cached device state, not a fresh query, so the button set reflects
        // whatever dps were cached when the popup was built.
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(this.deviceId);
        if (device != null) {
            // dp "110" true selects the seven-button set, which adds scrubbing; false or absent the
            // six-button set.
            Boolean isA18 = Boolean.TRUE.equals(device.getDps().get("110"));
            if (isA18 != null) {
                if (isA18) {
                    iconResIds = new int[]{
                            R.drawable.conga_panel_mode_auto,
                            R.drawable.conga_panel_mode_random,
                            R.drawable.conga_panel_mode_edges,
                            R.drawable.conga_panel_mode_spiral,
                            R.drawable.conga_panel_mode_area,
                            R.drawable.conga_panel_mode_scrubbing,
                            R.drawable.conga_panel_mode_manual,
                    };
                    titleResIds = new int[]{
                            R.string.ty_control_mode_auto,
                            R.string.ty_control_mode_random,
                            R.string.ty_control_mode_edge,
                            R.string.ty_control_mode_punctual,
                            R.string.ty_control_mode_room,
                            R.string.ty_control_mode_scrubbing,
                            R.string.ty_control_mode_manual,
                    };
                    modeValues = new String[]{
                            "auto", "random", "Edges", "Punctual", "Area", "Scrubbing"
                    };
                    // The list is cleared before it is filled, so each constructor run yields
                    // exactly seven or six entries.
                    modeButtons.clear();
                    modeButtons.add(mode1);
                    modeButtons.add(mode2);
                    modeButtons.add(mode3);
                    modeButtons.add(mode4);
                    modeButtons.add(mode5);
                    modeButtons.add(mode6);
                    modeButtons.add(mode7);
                    // mode7 appears only in the seven-button set.
                    mode7.setVisibility(View.VISIBLE);
                } else {
                    iconResIds = new int[]{
                            R.drawable.conga_panel_mode_auto,
                            R.drawable.conga_panel_mode_random,
                            R.drawable.conga_panel_mode_edges,
                            R.drawable.conga_panel_mode_spiral,
                            R.drawable.conga_panel_mode_area,
                            R.drawable.conga_panel_mode_manual,
                    };
                    titleResIds = new int[]{
                            R.string.ty_control_mode_auto,
                            R.string.ty_control_mode_random,
                            R.string.ty_control_mode_edge,
                            R.string.ty_control_mode_punctual,
                            R.string.ty_control_mode_room,
                            R.string.ty_control_mode_manual,
                    };
                    modeValues = new String[]{
                            "auto", "random", "Edges", "Punctual", "Area"
                    };
                    modeButtons.clear();
                    modeButtons.add(mode1);
                    modeButtons.add(mode2);
                    modeButtons.add(mode3);
                    modeButtons.add(mode4);
                    modeButtons.add(mode5);
                    modeButtons.add(mode6);
                    // In the six-button set, mode6 carries the manual icon and title (index 5) and
                    // mode7 is hidden.
                    mode7.setVisibility(View.GONE);
                }
            }
            // Each button first gets its icon and title from the arrays at its index. For example,
            // with six buttons, indices 0 to 4 publish "auto" through "Area", and index 5 opens
            // manual control.
            for (int i = 0; i < modeButtons.size(); i++) {
                bindButton(modeButtons.get(i), i);
                if (i == modeButtons.size() - 1) {
                    // The last button opens manual control instead of sending a mode
                    modeButtons.get(i).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ViewTrackerAgent.onClick(view);
                            // The fragment gets the same presenter, so its commands go out through
                            // the same publishDps path. The popup closes once the fragment starts.
                            ManualDeviceFragment manualDeviceFragment = ManualDeviceFragment.newInstance(deviceId);
                            manualDeviceFragment.setDpSender(callback);
                            delegate.start(manualDeviceFragment);
                            popup.dismiss();
                        }
                    });
                } else {
                    setButtonListener(modeButtons.get(i), i);
                }
            }
        }
    }

    /**
     * Show at.
     *
     * @param anchor the anchor
     */
    public void showAt(View anchor) {
        // Runs before the null checks, so the checked button reflects the latest cached dp "3"
        // each time the popup is shown.
        syncFromDevice();
        if (null == bubbleIcon || null == popup) {
            L.e("ModePopView", "unknown error");
            return;
        }
        // The bubble's left margin is the anchor's center x, cast to int, minus
        // DensityUtils.dpToPx of 6. For example, an anchor at x=100 and 60 wide has its center at
        // 130, and that 6 dp amount is taken from it.
        float anchorMiddle = anchor.getX() + anchor.getWidth() / 2.0f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleIcon.getLayoutParams();
        layoutParams.leftMargin = (int) anchorMiddle - DensityUtils.dpToPx(anchor.getContext(), 6.0f);
        bubbleIcon.setLayoutParams(layoutParams);
        // The vertical offset of minus the anchor's height and minus the popup's height shifts the
        // popup up from the drop-down position.
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - popup.getHeight());
    }

    private void syncFromDevice() {
        //初始化状态
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (device != null) {
            Map<String, Object> modeMap = device.getDps();
            // A value that is empty, "ChargeGo" or "none" means no mode: passing -1 matches no
            // index, so every button is unchecked.
            String modeValue = (String) modeMap.get("3");
            if (TextUtils.isEmpty(modeValue) || modeValue.equals("ChargeGo") || modeValue.equals("none")) {
                uncheckOthers(-1);
                return;
            }
            // Checks the button whose value equals the dp, then unchecks the rest. For example,
            // "Edges" checks mode3. These setChecked calls fire the button listeners, which return
            // early. An unmatched value leaves the current checks unchanged, and the manual button
            // is never checked here.
            for (int i = 0; i < modeValues.length; i++) {
                if (modeValues[i].equals(modeValue)) {
                    modeButtons.get(i).setChecked(true);
                    uncheckOthers(i);
                }
            }
        }
    }

    private void bindButton(RadioButton button, int i) {
        // The icon goes in the top compound slot, above the text. Both arrays must have an entry
        // at index i, which holds when they were built together with modeButtons.
        button.setCompoundDrawablesWithIntrinsicBounds(0, iconResIds[i], 0, 0);
        button.setText(titleResIds[i]);
    }

    private void setButtonListener(RadioButton button, int i) {
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                if (!buttonView.isPressed()) return; // Ignore state changes done programmatically, only respond to user's clicks
                // Only a user check publishes. The button index picks the value, and every other
                // button in modeButtons is cleared first.
                if (isChecked) {
                    uncheckOthers(i);
                    Map<String, Object> newState = new HashMap<>();
                    newState.put("3", modeValues[i]);
                    callback.publishDps(newState);
                }
                // Any user-driven change, check or uncheck, closes the popup.
                popup.dismiss();
            }
        });
    }

    /**
     * The buttons are cleared here one by one in a loop, and an index of -1 clears all of them.
     */
    private void uncheckOthers(int exceptIndex) {
        for (int i = 0; i < modeButtons.size(); i++) {
            if (i != exceptIndex) {
                modeButtons.get(i).setChecked(false);
            }
        }
    }
}
