/*
 * Shows one consumable part of a robot, chosen by the dp id passed in: its icon, its remaining
 * life in percent and in hours, a bold recommendation with its text, a buy link and a reset
 * action. onCreate reads title, devId and dp from the arguments. initViews then reads the device's
 * cached dps and fills the views. It also wires the reset icon to publish the part's reset dp and
 * the buy button to the browser. Last, it registers a device listener that keeps the percent and
 * hours current. The ITuyaDevice built in initViews is shared with onDestroy, which unregisters
 * that listener.
 */
package com.tuya.smart.conga_personal.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDeviceListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.Map;

import unnamed.R;

public class LeShengRobotBuyFragment extends LeShengBaseFragment {
    private String title;
    private String devId;
    private String dp;
    private ITuyaDevice device;


    public static LeShengRobotBuyFragment newInstance(String title, String devId, String dp) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("devId", devId);
        args.putString("dp", dp);
        LeShengRobotBuyFragment fragment = new LeShengRobotBuyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            title = data.getString("title");
            devId = data.getString("devId");
            dp = data.getString("dp");
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        setToolbarTitle(title);
        String url;
        String tip;
        String recommend;
        String content;
        String resetContent;
        String remainingTime;
        // Stays empty unless dp is one of the four known parts.
        String key = "";

        ImageView icon = view.findViewById(R.id.icon);
        // Only dps 7, 8, 9 and 108 set an icon; any other value leaves the icon untouched.
        switch (dp) {
            case "7":
                icon.setImageResource(R.drawable.conga_personal_materials_brush_buy);
                break;
            case "8":
                icon.setImageResource(R.drawable.conga_personal_mainbrush_buy);
                break;
            case "9":
                icon.setImageResource(R.drawable.conga_personal_materials_filter_buy);
                break;
            case "108":
                icon.setImageResource(R.drawable.conga_personal_materials_mop_buy);
                break;
            default:
                break;
        }
        final TextView remainView = (TextView) view.findViewById(R.id.remain_tv);
        final TextView remainTimeView = (TextView) view.findViewById(R.id.remain_time_tv);
        TextView componentDescription = (TextView) view.findViewById(R.id.component_description);
        TextView description = (TextView) view.findViewById(R.id.component_tip);
        TextView buyBtn = (TextView) view.findViewById(R.id.buy_now);
        device = TuyaHomeSdk.newDeviceInstance(devId);
        // The first values come from the SDK's cached device bean; later ones arrive through the
        // listener registered below.
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
        // The part's dp value is shown as a percent, so 40 shows as 40%.
        remainView.setText(dps.get(dp) + "%");
        // The else branch blanks every text so the later branches have defaults. A dp of 8, 9 or
        // 108 then overwrites them, and an unknown dp leaves all of them empty.
        if ("7".equals(dp)) {
            tip = getString(R.string.lesheng_robot_side_brush_description);
            recommend = getString(R.string.lesheng_robot_side_brush_recommend_tip);
            content = getString(R.string.lesheng_robot_side_brush_recommend_content);
            url = getString(R.string.side_brush_url);
            resetContent = getString(R.string.string_side_brush_reset);
            // Hours left scale the percent to a 150-hour life with integer division: 40% gives
            // 40*150/100 = 60 hours, and 33% gives 4950/100 = 49 hours.
            remainingTime = ((int) dps.get(dp) * 150 / 100) + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining);
        } else {
            tip = "";
            recommend = "";
            content = "";
            url = "";
            resetContent = "";
            remainingTime = "";
        }
        if ("8".equals(dp)) {
            tip = getString(R.string.lesheng_robot_main_brush_description);
            recommend = getString(R.string.lesheng_robot_main_brush_recommend_tip);
            content = getString(R.string.lesheng_robot_main_brush_recommend_content);
            url = getString(R.string.roll_brush_url);
            resetContent = getString(R.string.string_roll_brush_reset);
            // The main brush uses a 300-hour scale instead, so 40% gives 120 hours.
            remainingTime = ((int) dps.get(dp) * 300 / 100) + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining);
        }
        if ("9".equals(dp)) {
            tip = getString(R.string.lesheng_robot_filter_description);
            recommend = getString(R.string.lesheng_robot_filter_recommend_tip);
            content = getString(R.string.lesheng_robot_filter_recommend_content);
            url = getString(R.string.filter_url);
            resetContent = getString(R.string.string_hepa_reset);
            remainingTime = ((int) dps.get(dp) * 150 / 100) + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining);
        }
        if ("108".equals(dp)) {
            tip = getString(R.string.lesheng_robot_mop_description);
            recommend = getString(R.string.lesheng_robot_mop_recommend_tip);
            content = getString(R.string.lesheng_robot_mop_recommend_content);
            url = getString(R.string.mop_url);
            resetContent = getString(R.string.string_mop_reset);
            remainingTime = ((int) dps.get(dp) * 150 / 100) + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining);
        }
        // dp that resets the remaining life of the selected part
        switch (dp) {
            case "7":
                key = "10";
                break;
            case "8":
                key = "11";
                break;
            case "9":
                key = "12";
                break;
            case "108":
                key = "109";
                break;
            default:
                break;
        }
        // Copied into final locals so the anonymous listeners below can capture them.
        final String dpkey = key;
        final String resetText = resetContent;
        setRightIcon(R.drawable.ic_reset_blue, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                FamilyDialogUtils.showConfirmDialog(getActivity(), "",
                        resetText, new FamilyDialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                Map<String, Object> map = new HashMap<>();
                                // The reset is sent as the part's reset dp set to true and
                                // serialized to JSON, for example {"10":true} for dp 7.
                                map.put(dpkey, true);
                                device.publishDps(JSONObject.toJSONString(map), new IResultCallback() {
                                    @Override
                                    public void onError(String code, String error) {
                                        // The callback can arrive after the fragment is detached,
                                        // so toasts are shown only while it is still added.
                                        if (isAdded()) {
                                            showToast(getString(R.string.conga_reset_error_toast));
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        if (isAdded()) {
                                            showToast(getString(R.string.conga_reset_success_toast));
                                        }
                                    }
                                });
                            }
                        });
            }
        });
        remainTimeView.setText(remainingTime);
        componentDescription.setText(tip);
        // The recommendation heading and its text form one string, and only the first
        // recommend.length() characters are bold. For an unknown dp both parts are empty and the
        // span covers nothing.
        SpannableString spannableString = new SpannableString(recommend + content);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        spannableString.setSpan(styleSpan, 0, recommend.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        description.setText(spannableString);
        final String link = url;
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The link is the part's URL string resource, which is empty for an unknown dp.
                startFragmentForResult(LeshengBrowserFragment.newInstance(link, ""), 1);
            }
        });
        // The listener recomputes hours with the same scales as above: 300 for dp 8 and 150 for
        // every other dp.
        device.registerDeviceListener(new IDeviceListener() {
            @Override
            public void onDpUpdate(String devId, Map<String, Object> dpStr) {
                // Updates that carry no value for this part are ignored, because a push may hold
                // only other dps.
                if (dpStr == null || dpStr.get(dp) == null) {
                    return;
                }
                int value = (int) dpStr.get(dp);
                String time;
                switch (dp) {
                    case "8":
                        time = value * 300 / 100 + " " + getString(R.string.material_life_hour)
                                + " " + getString(R.string.string_remaining);
                        break;
                    default:
                        time = value * 150 / 100 + " " + getString(R.string.material_life_hour)
                                + " " + getString(R.string.string_remaining);
                        break;
                }

                // Both labels are set from the same pushed value, so the hours and the percent
                // always match.
                remainTimeView.setText(time);
                remainView.setText(value + "%");
            }

            // Status, network, info and removal events are not used by this screen.
            @Override
            public void onStatusChanged(String devId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String devId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String devId) {

            }

            @Override
            public void onRemoved(String devId) {

            }
        });

    }

    /** Releases the listener registered in initViews, as the consumables screen does. */
    @Override
    public void onDestroy() {
        device.unRegisterDevListener();
        super.onDestroy();
    }

    @Override
    protected int getTitleResId() {
        return R.string.string_brush;
    }


    @Override
    public int getLayoutId() {
        return R.layout.lesheng_fragment_robot_buy;
    }

    @Override
    public String getFragmentTag() {
        return "LeShengRobotBuyFragment";
    }
}
