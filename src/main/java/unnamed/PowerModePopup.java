/*
 * Shows a dimmed, full-width popup with four radio options for the device's power level, stored in
 * dp "14" as "0" to "3". Each showAt call first rebinds the RadioGroup from the SDK's cached
 * device state, then places the bubble arrow under the anchor's center and shows the popup. A
 * user's choice publishes a one-entry dp map through the presenter and closes the popup.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_panel.widget.popup.EasyPopup;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragmentDelegate;

/**
 * Popup for choosing the power level.
 */
public class PowerModePopup {

    /**
     * Index order matches the option ids: "0" mode_off, "1" mode_low, "2" mode_medium, "3"
     * mode_high.
     */
    private String[] modeValues = new String[]{"0", "1", "2", "3"};
    private final ControlDevicePresenter callback;
    private final SupportFragmentDelegate delegate;
    private final EasyPopup popup;
    private final RadioGroup modeGroup;
    private final String deviceId;
    private final ImageView bubbleIcon;

    /**
     * Instantiates a new power mode popup.
     *
     * @param context      the context
     * @param delegate     the delegate
     * @param controlPanel the control panel
     * @param deviceId     the device id
     */
    public PowerModePopup(Context context, SupportFragmentDelegate delegate, ControlDevicePresenter controlPanel, String deviceId) {
        callback = controlPanel;
        this.delegate = delegate;
        this.deviceId = deviceId;
        popup = EasyPopup.create()
                .setContentView(context, R.layout.conga_panel_layout_power)
                .setFocusAndOutsideEnable(true)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundDimEnable(true)
                .setDimValue(0.4f)
                .apply();
        // Both views come from the popup's own layout, so they exist once the constructor has
        // finished.
        bubbleIcon = popup.findViewById(R.id.bubble_icon);
        modeGroup = popup.findViewById(R.id.content_view);
    }

    /**
     * Show at.
     *
     * @param anchor the anchor
     */
    public void showAt(View anchor) {
        // Rebinding on each show picks up dp "14" changes made since the last time it opened.
        bindModes();
        float anchorMiddle = anchor.getX() + anchor.getWidth() / 2.0f;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleIcon.getLayoutParams();
        layoutParams.leftMargin = (int) anchorMiddle - DensityUtils.dpToPx(anchor.getContext(), 6.0f);
        bubbleIcon.setLayoutParams(layoutParams);
        popup.showAsDropDown(anchor, 0, -anchor.getHeight() - popup.getHeight());
    }

    private void bindModes() {
        // The old listener goes first, so checking the current value below publishes nothing.
        modeGroup.setOnCheckedChangeListener(null);
        //初始化状态
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (device != null) {
            Map<String, Object> modeMap = device.getDps();
            String modeValue = (String) modeMap.get("14");
            // equals is called on the constant, so a missing dp, read as null, just matches
            // nothing. An unmatched value leaves the group's previous check in place.
            if (modeValues[0].equals(modeValue)) {
                modeGroup.check(R.id.mode_off);
            } else if (modeValues[1].equals(modeValue)) {
                modeGroup.check(R.id.mode_low);
            } else if (modeValues[2].equals(modeValue)) {
                modeGroup.check(R.id.mode_medium);
            } else if (modeValues[3].equals(modeValue)) {
                modeGroup.check(R.id.mode_high);
            }
        }
        //点击事件
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ViewTrackerAgent.onCheckedChanged(group, checkedId);
                // A user check on mode_medium, for example, publishes {"14": "2"}. Any other id
                // publishes nothing.
                if (checkedId == R.id.mode_off) {
                    Map<String, Object> newState = new HashMap<>();
                    newState.put("14", modeValues[0]);
                    callback.publishDps(newState);
                } else if (checkedId == R.id.mode_low) {
                    Map<String, Object> newState = new HashMap<>();
                    newState.put("14", modeValues[1]);
                    callback.publishDps(newState);
                } else if (checkedId == R.id.mode_medium) {
                    Map<String, Object> newState = new HashMap<>();
                    newState.put("14", modeValues[2]);
                    callback.publishDps(newState);
                } else if (checkedId == R.id.mode_high) {
                    Map<String, Object> newState = new HashMap<>();
                    newState.put("14", modeValues[3]);
                    callback.publishDps(newState);
                }
                // The popup closes on every checked change the listener sees, whether or not a
                // value was published.
                popup.dismiss();
            }
        });
    }
}
