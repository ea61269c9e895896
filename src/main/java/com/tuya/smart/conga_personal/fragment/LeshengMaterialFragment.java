/*
 * Shows the remaining life of four robot consumables, each as a percentage and as hours left,
 * taken from device data points "7" (side brush), "108" (mop), "9" (filter) and "8" (main brush).
 * onCreate sets devId from the arguments before onCreateView fills the rows from the SDK's cached
 * dps and registers a listener that refreshes a row whenever its dp is reported; onDestroy
 * unregisters it. Tapping a row opens LeShengRobotBuyFragment with that row's label, the device id
 * and the row's dp key.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;

import java.util.Map;

import unnamed.R;

public class LeshengMaterialFragment extends CongaBaseFragment implements View.OnClickListener {
    private ImageView sideBrushIcon;
    private TextView sideBrushRemain;
    private TextView sideBrushName;
    private TextView sideBrushRemindTime;
    private ImageView mopIcon;
    private TextView mopRemain;
    private TextView mopName;
    private TextView mopRemindTime;
    private ImageView filterIcon;
    private TextView filterRemain;
    private TextView filterName;
    private TextView filterRemindTime;
    private ImageView mainBrushIcon;
    private TextView mainBrushRemain;
    private TextView mainBrushName;
    private TextView mainBrushRemindTime;

    /**
     * Read in onCreate from the "dev_id" argument that newInstance stores; loadDeviceData needs it
     * both for the cached bean and for the device instance.
     */
    String devId;
    /**
     * Kept so onDestroy can unregister the same listener that loadDeviceData registered.
     */
    ITuyaDevice device;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lesheng_robot_material_layout, container, false);
        initToolbar(root);
        initViews(root);
        loadDeviceData();
        return root;
    }

    private void initViews(View root) {
        // The four rows share one item layout, so their children carry the same ids; each lookup
        // below is scoped to its row, since a search from root would return the first row's views
        // every time.
        View sideBrush = root.findViewById(R.id.side_brush_layout);
        View mop = root.findViewById(R.id.mop_layout);
        View filter = root.findViewById(R.id.filter_layout);
        View mainBrush = root.findViewById(R.id.main_brush_layout);

        sideBrushIcon = sideBrush.findViewById(R.id.icon);
        sideBrushRemain = sideBrush.findViewById(R.id.remain_tv);
        sideBrushName = sideBrush.findViewById(R.id.name);
        sideBrushRemindTime = sideBrush.findViewById(R.id.remind_time);

        mopIcon = mop.findViewById(R.id.icon);
        mopRemain = mop.findViewById(R.id.remain_tv);
        mopName = mop.findViewById(R.id.name);
        mopRemindTime = mop.findViewById(R.id.remind_time);

        filterIcon = filter.findViewById(R.id.icon);
        filterRemain = filter.findViewById(R.id.remain_tv);
        filterName = filter.findViewById(R.id.name);
        filterRemindTime = filter.findViewById(R.id.remind_time);

        mainBrushIcon = mainBrush.findViewById(R.id.icon);
        mainBrushRemain = mainBrush.findViewById(R.id.remain_tv);
        mainBrushName = mainBrush.findViewById(R.id.name);
        mainBrushRemindTime = mainBrush.findViewById(R.id.remind_time);

        sideBrushIcon.setImageResource(R.drawable.personal_material_brush);
        sideBrushName.setText(R.string.string_brush);

        mopIcon.setImageResource(R.drawable.personal_material_mop);
        mopName.setText(R.string.string_mop);

        filterIcon.setImageResource(R.drawable.personal_hepa);
        filterName.setText(R.string.string_hepa_filter);

        mainBrushIcon.setImageResource(R.drawable.personal_roll);
        mainBrushName.setText(R.string.string_roll_brush);

        // All four rows share this fragment's onClick, which tells them apart by row id.
        sideBrush.setOnClickListener(this);
        mop.setOnClickListener(this);
        filter.setOnClickListener(this);
        mainBrush.setOnClickListener(this);
    }

    private void loadDeviceData() {
        device = TuyaHomeSdk.newDeviceInstance(devId);
        // Initial values come from the SDK's locally held device bean rather than a fresh query;
        // later changes arrive through the listener registered below.
        Map<String, Object> dps = TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getDps();
        // Each dp holds a whole percentage, shown as it is, e.g. 45 becomes "45%".
        sideBrushRemain.setText(((Integer)dps.get("7")).intValue() + "%");
        mopRemain.setText(((Integer)dps.get("108")).intValue() + "%");
        filterRemain.setText(((Integer)dps.get("9")).intValue() + "%");
        mainBrushRemain.setText(((Integer)dps.get("8")).intValue() + "%");
        // Hours left scale the percentage by 150 hours for the side brush, mop and filter and by
        // 300 for the main brush, with integer division: 45% gives 45 * 150 / 100 = 67 hours (67.5
        // truncated), or 135 hours for the main brush.
        sideBrushRemindTime.setText(((Integer)dps.get("7")) * 150 / 100 + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining));
        mopRemindTime.setText(((Integer)dps.get("108")) * 150 / 100 + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining));
        filterRemindTime.setText(((Integer)dps.get("9")) * 150 / 100 + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining));
        mainBrushRemindTime.setText(((Integer)dps.get("8")) * 300 / 100 + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining));
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String deviceId, String dpJson) {
                // Each key is checked on its own, so a report that carries only some dps updates
                // just those rows and leaves the others as they were.
                JSONObject dps = JSONObject.parseObject(dpJson);
                if (dps.getInteger("7") != null) {
                    sideBrushRemain.setText(dps.getInteger("7") + "%");
                    sideBrushRemindTime.setText(dps.getInteger("7") * 150 / 100 + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining));
                }
                if (dps.getInteger("108") != null) {
                    mopRemain.setText(dps.getInteger("108") + "%");
                    mopRemindTime.setText(dps.getInteger("108") * 150 / 100 + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining));
                }
                if (dps.getInteger("8") != null) {
                    mainBrushRemain.setText(dps.getInteger("8") + "%");
                    mainBrushRemindTime.setText(dps.getInteger("8") * 300 / 100 + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining));
                }
                if (dps.getInteger("9") != null) {
                    filterRemindTime.setText(dps.getInteger("9") * 150 / 100 + " " + getString(R.string.material_life_hour) + " " + getString(R.string.string_remaining));
                    filterRemain.setText(dps.getInteger("9") + "%");
                }
            }

            // Only dp changes matter here; removal, online status, network and info changes have
            // empty handlers.
            @Override
            public void onRemoved(String deviceId) {

            }

            @Override
            public void onStatusChanged(String deviceId, boolean online) {

            }

            @Override
            public void onNetworkStatusChanged(String deviceId, boolean status) {

            }

            @Override
            public void onDevInfoUpdate(String deviceId) {

            }
        });
    }

    @Override
    public void initToolbar(View root) {
        // The base toolbar setup runs first so the title and back icon set next land on it.
        super.initToolbar(root);
        setToolbarTitle(getString(R.string.string_material_life));
        setLeftIcon(R.drawable.conga_base_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener so later dp reports no longer write into this fragment's views.
        device.unRegisterDevListener();
        super.onDestroy();
    }

    @Override
    public String getFragmentTag() {
        return "LeshengMaterialFragment";
    }

    /**
     * The device id travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static LeshengMaterialFragment newInstance(String devId) {
        LeshengMaterialFragment fragment = new LeshengMaterialFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads back.
        args.putString("dev_id", devId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            devId = args.getString("dev_id");
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        // Row ids are distinct, so at most one branch runs; each passes the same dp key that feeds
        // that row's display, and the label text as set in initViews.
        int id = v.getId();
        if (id == R.id.side_brush_layout) {
            startFragment(LeShengRobotBuyFragment.newInstance(sideBrushName.getText().toString(), devId, "7"));
        }
        if (id == R.id.mop_layout) {
            startFragment(LeShengRobotBuyFragment.newInstance(mopName.getText().toString(), devId, "108"));
        }
        if (id == R.id.filter_layout) {
            startFragment(LeShengRobotBuyFragment.newInstance(filterName.getText().toString(), devId, "9"));
        }
        if (id == R.id.main_brush_layout) {
            startFragment(LeShengRobotBuyFragment.newInstance(mainBrushName.getText().toString(), devId, "8"));
        }
    }
}
