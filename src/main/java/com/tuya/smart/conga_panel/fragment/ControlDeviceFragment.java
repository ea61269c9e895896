/*
 * Drives the main control panel for one robot device in the current home: it picks the device,
 * shows its online state and its data points, and sends commands when a control is tapped.
 * onCreateView inflates the layout, wires click listeners, then builds a ControlDevicePresenter
 * and a MapManager, in that order. The presenter calls back into the view methods (showHome,
 * showDpStatus, showOnlineStatus, showMapRecords, refreshData, showMessage). Those callbacks read
 * cached device data from TuyaHomeSdk and refresh the widgets. Lifecycle flags for visibility and
 * attachment, and the chosen currentDeviceId, are shared by all these paths and decide whether an
 * update touches the views.
 */
package com.tuya.smart.conga_panel.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_panel.view.IControlDeviceFragmentView;
import com.tuya.smart.conga_panel.widget.TYRCTPointView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.MapManager;
import unnamed.ControlDevicePresenter;
import unnamed.FeedbackPlayer;
import unnamed.PowerModePopup;
import unnamed.ModePopup;
import unnamed.WaterModePopup;
import unnamed.LoadingDialog;
import unnamed.HomeContext;

/**
 * 控制界面
 */
public class ControlDeviceFragment extends CongaBaseFragment implements View.OnClickListener, IControlDeviceFragmentView {

    /**
     * Also returned by getPageName as this page's name.
     */
    private static final String TAG = "ControlDeviceFragment";
    private View rootView;
    private View homeLayout, ecoLayout, modeLayout, dropLayout,mapEmptyView;
    private TextView modeText, ecoText, dropText, timeText, areaText, statusText, errorText, onlineText, powerText, homeText;
    private View batteryView;
    private ConstraintLayout backgroundLayout;
    /**
     * Each popup is created with currentDeviceId fixed at that moment, so a popup built before
     * showHome picks a device carries an empty or null id.
     */
    private ModePopup modeController;
    private WaterModePopup dropController;
    private PowerModePopup ecoController;
    private ImageView findIcon, modeIcon, ecoIcon, dropIcon, homeIcon;

    /**
     * Created in onCreateView and replaced on every view recreation. It stays null until the first
     * onCreateView, which is why onResume and onDestroy check it.
     */
    private ControlDevicePresenter presenter;
    /**
     * Draws map records for the subscribed device into middlePointView. It is released and rebuilt
     * with each new view, and released again in onDestroy.
     */
    private MapManager mapController;
    private TYRCTPointView middlePointView;
    /**
     * Null until showHome runs, then either empty or the chosen device id. It is read by the click
     * handlers, the popups, showOnlineStatus and updateDeviceState.
     */
    String currentDeviceId;

    /**
     * The argument Bundle is empty; the fragment reads no arguments in the code shown.
     */
    public static ControlDeviceFragment newInstance() {
        ControlDeviceFragment fragment = new ControlDeviceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Set by setUserVisibleHint(true) and onResume, and cleared only in onPause. showHome does
     * nothing beyond dismissing the loading dialog while this is false.
     */
    private boolean isVisibleToUser = false;
    /**
     * Gates every view update, so callbacks that arrive after onDetach do not touch widgets or
     * call getString.
     */
    private boolean isAttached = false; // 是否已经添加到activity

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    /**
     * Only a true hint does anything. A false hint leaves isVisibleToUser unchanged; onPause is
     * the only place that clears it. The home is read from the SDK cache by the id that
     * HomeContext holds, and showHome returns early if that lookup gives null.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            this.isVisibleToUser = true;
            HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(HomeContext.getInstance().getCurrentHomeId());
            showHome(homeBean);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page visible before asking the presenter to check for a new device, so a
        // showHome call that this triggers is not skipped by the visibility gate.
        isVisibleToUser = true;
        if (presenter != null) {
            presenter.checkNewDevice();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    /**
     * Tears down in this order: the presenter stops calling back, any open loading dialog is
     * closed, then the map connection is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (mapController != null) {
            mapController.release();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves the inflated view detached; the fragment framework
        // adds it to the container itself.
        rootView = inflater.inflate(R.layout.homepage_fragment_device_control, container, false);
        findIcon = rootView.findViewById(R.id.iv_find);
        batteryView = rootView.findViewById(R.id.view_bat);
        timeText = rootView.findViewById(R.id.tv_time);
        areaText = rootView.findViewById(R.id.tv_area);
        onlineText = rootView.findViewById(R.id.tv_online);
        statusText = rootView.findViewById(R.id.tv_status);
        errorText = rootView.findViewById(R.id.tv_error);
        backgroundLayout = rootView.findViewById(R.id.cl_bg);
        middlePointView = rootView.findViewById(R.id.view_middle);
        homeLayout = rootView.findViewById(R.id.layout_home);
        homeIcon = rootView.findViewById(R.id.iv_home);
        homeText = rootView.findViewById(R.id.tv_home);
        ecoLayout = rootView.findViewById(R.id.layout_eco);
        ecoText = rootView.findViewById(R.id.tv_eco);
        ecoIcon = rootView.findViewById(R.id.iv_eco);
        modeLayout = rootView.findViewById(R.id.layout_mode);
        modeIcon = rootView.findViewById(R.id.iv_mode);
        modeText = rootView.findViewById(R.id.tv_mode);
        dropLayout = rootView.findViewById(R.id.layout_drop);
        dropIcon = rootView.findViewById(R.id.iv_drop);
        dropText = rootView.findViewById(R.id.tv_drop);
        mapEmptyView = rootView.findViewById(R.id.map_empty);
        powerText = rootView.findViewById(R.id.tv_power);

        // The order matters: initMapController calls presenter.observeCurrentFamily, so
        // initPresenter must run first.
        initListener();
        initPresenter();
        initMapController();
        return rootView;
    }

    private void initMapController() {
        // Starts the presenter's watch on the current family before the map is connected.
        presenter.observeCurrentFamily();
        // A recreated view releases the map connection of the view before it.
        if (mapController != null) {
            mapController.release();
        }
        mapController = new MapManager(middlePointView);
        mapController.connect();
    }

    /**
     * Every clickable control routes to onClick, which tells them apart by view id.
     */
    private void initListener() {

        findIcon.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        ecoLayout.setOnClickListener(this);
        modeLayout.setOnClickListener(this);
        dropLayout.setOnClickListener(this);
        powerText.setOnClickListener(this);

    }

    /**
     * Destroying the old presenter first leaves only one presenter calling back into this view
     * when the view is recreated.
     */
    private void initPresenter() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = new ControlDevicePresenter(getActivity(), this);
    }

    @Override
    public void onClick(View v) {
        // The tracker and the feedback player run for every click before the id is dispatched.
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        playFeedback(2);
        if (id == R.id.layout_eco) {
            // A fresh popup is built on each tap so that it uses the currentDeviceId in force at
            // that moment.
            ecoController = new PowerModePopup(getContext(), supportDelegate, presenter, currentDeviceId);
            ecoController.showAt(ecoText);
        } else if (id == R.id.layout_drop) {
            dropController = new WaterModePopup(getContext(), supportDelegate, presenter, currentDeviceId);
            dropController.showAt(dropText);
        } else if (id == R.id.iv_find) {
            showFindMeDialog();
        } else if (id == R.id.tv_power) {
            // The power toggle prefers the SDK's cached POWER value and falls back to the button's
            // selected state. Example: with no cached value and powerText selected, power is true,
            // becomes false, and false is published.
            Map<String, Object> dpMap= TuyaHomeSdk.getDataInstance().getDps(currentDeviceId);
            Boolean power;
            // A present POWER value must be a Boolean, or the cast throws ClassCastException.
            if(dpMap!=null&&dpMap.get(POWER)!=null){
                power=(Boolean) dpMap.get(POWER);
            }else {
                power=powerText.isSelected();
            }
            power = !power;
            presenter.publishDp(POWER, power);
        } else if (id == R.id.layout_mode) {
            modeController = new ModePopup(getContext(), supportDelegate, presenter, currentDeviceId);
            modeController.showAt(modeText);
        } else if (id == R.id.layout_home) {
            // The home button sends the WORK_MODE value "ChargeGo", the same value updateModeView
            // shows as the charging mode.
            Map<String, Object> map = new HashMap<>();
            map.put(WORK_MODE, "ChargeGo");
            presenter.publishDps(map);
        }
    }

    /**
     * Shows a confirm/cancel dialog with an empty title. Only confirm publishes, sending true on
     * data point "13"; cancel does nothing.
     */
    protected void showFindMeDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(getActivity(), "", getActivity().getString(R.string.ty_control_find_me),
                getActivity().getString(R.string.ty_confirm),
                getActivity().getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {

                    @Override
                    public void onConfirmClick() {
                        presenter.publishDp("13", true);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    @Override
    public void showHome(HomeBean home) {
        if (LoadingDialog.isShowing()) {
            LoadingDialog.dismiss();
        }
        if (home == null) {
            return;
        }
        // When the page is hidden or detached the home is ignored. A later
        // setUserVisibleHint(true) reloads and retries it.
        if (isVisibleToUser && isAttached) {
            boolean isHasDevice = false;
            List<DeviceBean> list = home.getDeviceList();
            // The first pass only checks that the home holds at least one device whose product id
            // equals the base_ty_product_id string resource.
            for (int i = 0, size = list.size(); i < size; i++) {
                DeviceBean device = list.get(i);
                if (getActivity().getString(R.string.base_ty_product_id).equals(device.getProductId())) {
                    isHasDevice = true;
                    break;
                }
            }
            if (isHasDevice) {
                // The stored id is kept only if the SDK still has a DeviceBean for it with the
                // same product id. Otherwise it is wiped both here and in preferences, so a device
                // removed or moved to another home is not reused.
                currentDeviceId = PreferencesUtil.getString("current_robot_deivice_id");
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(currentDeviceId);
                if (deviceBean != null && getActivity().getString(R.string.base_ty_product_id).equals(deviceBean.getProductId())) {
                    currentDeviceId = PreferencesUtil.getString("current_robot_deivice_id");
                } else {
                    currentDeviceId = "";
                    PreferencesUtil.set("current_robot_deivice_id", "");
                }
                // Fallback: the first device in the home's list with the matching product id
                // becomes current.
                if (TextUtils.isEmpty(currentDeviceId)) {
                    for (int i = 0, size = list.size(); i < size; i++) {
                        DeviceBean device = list.get(i);
                        if (getActivity().getString(R.string.base_ty_product_id).equals(device.getProductId())) {
                            currentDeviceId = device.getDevId();
                            break;
                        }
                    }
                }
                // An empty id here sends the user to the add-device flow.
                if (TextUtils.isEmpty(currentDeviceId)) {
                    presenter.addDevice();
                } else {
                    // The chosen id is written back so the next showHome starts from it.
                    PreferencesUtil.set("current_robot_deivice_id", currentDeviceId);
                    Map<String, Object> dpStatusMap = TuyaHomeSdk.getDataInstance().getDps(currentDeviceId);
                    DeviceBean deviceBean1 = TuyaHomeSdk.getDataInstance().getDeviceBean(currentDeviceId);
                    if (deviceBean1 != null) {
                        // updateDeviceState fills the whole panel from the cached DeviceBean when
                        // the device is online.
                        updateDeviceState(deviceBean1.getIsOnline(), dpStatusMap);
                        // The popups are built here when the DeviceBean is found, and again on each
                        // click; each one is bound to currentDeviceId at creation.
                        mapController.subscribeDevice(currentDeviceId);
                        modeController = new ModePopup(getContext(), supportDelegate, presenter, currentDeviceId);
                        dropController = new WaterModePopup(getContext(), supportDelegate, presenter, currentDeviceId);
                        ecoController = new PowerModePopup(getContext(), supportDelegate, presenter, currentDeviceId);
                    }
                    // The background shows and the presenter binds and checks for firmware updates
                    // even when no DeviceBean was found for the id.
                    backgroundLayout.setVisibility(View.VISIBLE);
                    presenter.bindDevice(currentDeviceId);
                    presenter.autoCheckOta(currentDeviceId);
                }
            } else {
                // The home has no device of this product.
                presenter.addDevice();
            }
        }

    }

    /**
     * isOnline drives the enabled and selected states; the dpStatusMap argument is not read. When
     * online, the data points are re-read from the cached DeviceBean of currentDeviceId, so the
     * null map passed by showOnlineStatus still refreshes the whole panel.
     */
    private void updateDeviceState(boolean isOnline, Map<String, Object> dpStatusMap) {
        // Icons, labels and layouts take the blue/enabled look when online and the grey/disabled
        // look when offline.
        if(isAttached){
            findIcon.setSelected(isOnline);
            homeText.setSelected(isOnline);
            modeText.setSelected(isOnline);
            ecoText.setSelected(isOnline);
            dropText.setSelected(isOnline);

            homeIcon.setImageResource(isOnline ? R.drawable.home_home_blue : R.drawable.home_home_gray);
            modeIcon.setImageResource(isOnline ? R.drawable.home_auto_blue : R.drawable.home_auto_gray);
            ecoIcon.setImageResource(isOnline ? R.drawable.conga_panel_power_off_blue : R.drawable.conga_panel_power_off_grey);
            dropIcon.setImageResource(isOnline ? R.drawable.conga_panel_water_dropoff_blue : R.drawable.conga_panel_water_dropoff_grey);

            homeLayout.setEnabled(isOnline);
            dropLayout.setEnabled(isOnline);
            ecoLayout.setEnabled(isOnline);
            modeLayout.setEnabled(isOnline);
            powerText.setEnabled(isOnline);
            modeText.setEnabled(isOnline);
            homeText.setEnabled(isOnline);
            modeIcon.setEnabled(isOnline);
            homeIcon.setEnabled(isOnline);


            // Offline hides the battery and the status line and shows the offline label. The
            // data-point widgets keep their last values.
            if (!isOnline) {
                batteryView.setVisibility(View.GONE);
                statusText.setVisibility(View.INVISIBLE);
                onlineText.setVisibility(View.VISIBLE);
            } else {
                batteryView.setVisibility(View.VISIBLE);
                statusText.setVisibility(View.VISIBLE);
                onlineText.setVisibility(View.GONE);
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(currentDeviceId);
                if(deviceBean!=null){
                    Map<String, Object> dps=deviceBean.getDps();
                    // The device's own online flag is passed on, so the battery view follows the
                    // bean's state rather than the isOnline argument.
                    updateDps(deviceBean.getIsOnline(), dps);
                }

            }
        }
    }

    /**
     * Maps a 0–100 level to one of four drawables in steps of 25. Example: 60 gives level 3, 100
     * gives level 4, and 24 gives level 1. A value outside 0–100 leaves the view visible with its
     * previous background.
     */
    private void updateBatteryLevel(boolean isOnline, Integer powerLevel) {
        // A missing level or an offline device hides the battery instead of drawing it.
        if (powerLevel == null || !isOnline) {
            batteryView.setVisibility(View.GONE);
            return;
        }
        batteryView.setVisibility(View.VISIBLE);
        if (powerLevel >= 0 && powerLevel < 25) {
            batteryView.setBackgroundResource(R.drawable.ic_bat_lvl1);
        } else if (powerLevel >= 25 && powerLevel < 50) {
            batteryView.setBackgroundResource(R.drawable.ic_bat_lvl2);
        } else if (powerLevel >= 50 && powerLevel < 75) {
            batteryView.setBackgroundResource(R.drawable.ic_bat_lvl3);
        } else if (powerLevel >= 75 && powerLevel <= 100) {
            batteryView.setBackgroundResource(R.drawable.ic_bat_lvl4);
        }
    }


    /**
     * Suction preference "0" to "3" picks the off, eco, normal or turbo icon and label. isOpen
     * (the power state) chooses blue or grey. Any other value keeps the previous icon and text but
     * still enables both views.
     */
    private void updateEcoLevel(String cleanPreference, boolean isOpen) {
        ecoIcon.setEnabled(true);
        ecoText.setEnabled(true);
        if ("1".equals(cleanPreference)) {
            ecoIcon.setImageResource(isOpen ? R.drawable.conga_panel_power_eco_blue : R.drawable.conga_panel_power_eco_grey);
            ecoText.setText(R.string.ty_control_level_eco);
        } else if ("2".equals(cleanPreference)) {
            ecoIcon.setImageResource(isOpen ? R.drawable.conga_panel_power_normal_blue : R.drawable.conga_panel_power_normal_grey);
            ecoText.setText(R.string.ty_control_level_normal);
        } else if ("3".equals(cleanPreference)) {
            ecoIcon.setImageResource(isOpen ? R.drawable.conga_panel_power_turbo_blue : R.drawable.conga_panel_power_turbo_grey);
            ecoText.setText(R.string.ty_control_level_turbo);
        } else if ("0".equals(cleanPreference)) {
            ecoIcon.setImageResource(isOpen ? R.drawable.conga_panel_power_off_blue : R.drawable.conga_panel_power_off_grey);
            ecoText.setText(R.string.lesheng_control_wind_off);
        }
    }

    /**
     * Shows the clean mode's label and icon and switches between the map point view and the
     * empty-map view. "none" and "auto" both show the auto label. "random" and "Punctual" hide the
     * map and show mapEmptyView. "ChargeGo" lights the home icon in blue instead of the mode icon.
     * An unknown or null mode changes nothing.
     */
    private void updateModeView(String cleanMode, boolean isOpen) {
        // Both values are logged at error level on every data-point refresh.
        L.e("ControlDeviceFragment--> cleanMode-->", cleanMode);
        L.e("ControlDeviceFragment--> mode-->", String.valueOf(isOpen));
        if ("none".equals(cleanMode)) {
            mapEmptyView.setVisibility(View.INVISIBLE);
            middlePointView.setVisibility(View.VISIBLE);
            modeText.setText(getActivity().getString(R.string.ty_control_mode_auto));
            homeIcon.setImageResource(R.drawable.home_home_gray);
            modeIcon.setImageResource(R.drawable.home_auto_gray);
        } else if ("auto".equals(cleanMode)) {
            mapEmptyView.setVisibility(View.INVISIBLE);
            middlePointView.setVisibility(View.VISIBLE);
            modeText.setText(getActivity().getString(R.string.ty_control_mode_auto));
            modeIcon.setImageResource(isOpen ? R.drawable.conga_panel_mode_auto_blue : R.drawable.conga_panel_mode_auto_grey);
            homeIcon.setImageResource(R.drawable.home_home_gray);
        } else if ("random".equals(cleanMode)) {
            mapEmptyView.setVisibility(View.VISIBLE);
            middlePointView.setVisibility(View.INVISIBLE);
            modeText.setText(getActivity().getString(R.string.ty_control_mode_random));
            modeIcon.setImageResource(isOpen ? R.drawable.conga_panel_mode_random_blue : R.drawable.conga_panel_mode_random_grey);
            homeIcon.setImageResource(R.drawable.home_home_gray);
        } else if ("Gyro".equals(cleanMode)) {
            mapEmptyView.setVisibility(View.INVISIBLE);
            middlePointView.setVisibility(View.VISIBLE);
            modeText.setText(getActivity().getString(R.string.ty_control_mode_gyro));
            modeIcon.setImageResource(isOpen ? R.drawable.conga_panel_mode_newgyro_blue : R.drawable.conga_panel_mode_newgyro_grey);
            homeIcon.setImageResource(R.drawable.home_home_gray);
        } else if ("Edges".equals(cleanMode)) {
            mapEmptyView.setVisibility(View.INVISIBLE);
            middlePointView.setVisibility(View.VISIBLE);
            modeText.setText(getActivity().getString(R.string.ty_control_mode_edge));
            modeIcon.setImageResource(isOpen ? R.drawable.conga_panel_mode_edges_blue : R.drawable.conga_panel_mode_edges_grey);
            homeIcon.setImageResource(R.drawable.home_home_gray);
        } else if ("Punctual".equals(cleanMode)) {
            mapEmptyView.setVisibility(View.VISIBLE);
            middlePointView.setVisibility(View.INVISIBLE);
            modeText.setText(getActivity().getString(R.string.ty_control_mode_punctual));
            modeIcon.setImageResource(isOpen ? R.drawable.conga_panel_mode_spiral_blue : R.drawable.conga_panel_mode_spiral_grey);
            homeIcon.setImageResource(R.drawable.home_home_gray);
        } else if ("Area".equals(cleanMode)) {
            mapEmptyView.setVisibility(View.INVISIBLE);
            middlePointView.setVisibility(View.VISIBLE);
            modeText.setText(getActivity().getString(R.string.ty_control_mode_room));
            modeIcon.setImageResource(isOpen ? R.drawable.conga_panel_mode_area_blue : R.drawable.conga_panel_mode_area_grey);
            homeIcon.setImageResource(R.drawable.home_home_gray);
        } else if ("Twice".equals(cleanMode)) {
            mapEmptyView.setVisibility(View.INVISIBLE);
            middlePointView.setVisibility(View.VISIBLE);
            modeText.setText(getActivity().getString(R.string.ty_control_mode_twice));
            modeIcon.setImageResource(isOpen ? R.drawable.conga_panel_mode_twice_blue : R.drawable.conga_panel_mode_twice_grey);
            homeIcon.setImageResource(R.drawable.home_home_gray);
        } else if ("Scrubbing".equals(cleanMode)) {
            mapEmptyView.setVisibility(View.INVISIBLE);
            middlePointView.setVisibility(View.VISIBLE);
            modeText.setText(getActivity().getString(R.string.ty_control_mode_scrubbing));
            modeIcon.setImageResource(isOpen ? R.drawable.conga_panel_mode_scrubbing_blue : R.drawable.conga_panel_mode_scrubbing_grey);
            homeIcon.setImageResource(R.drawable.home_home_gray);
        } else if ("ChargeGo".equals(cleanMode)) {
            mapEmptyView.setVisibility(View.INVISIBLE);
            middlePointView.setVisibility(View.VISIBLE);
            modeText.setText(getActivity().getString(R.string.ty_control_mode_charging));
            modeIcon.setImageResource(R.drawable.conga_panel_mode_auto_grey);
            homeIcon.setImageResource(R.drawable.home_home_blue);
        }
    }

    /**
     * Water level "0" to "3" picks the off, low, medium or high icon and label, blue when isOpen.
     * Other values keep the previous icon and text but still enable both views.
     */
    private void updateDropLevel(String waterLevel, boolean isOpen) {
        dropText.setEnabled(true);
        dropIcon.setEnabled(true);
        if ("1".equals(waterLevel)) {
            dropIcon.setImageResource(isOpen ? R.drawable.conga_panel_water_drop_blue : R.drawable.conga_panel_water_drop_grey);
            dropText.setText(getActivity().getString(R.string.lesheng_control_water_low));
        } else if ("2".equals(waterLevel)) {
            dropIcon.setImageResource(isOpen ? R.drawable.conga_panel_water_drop2_blue : R.drawable.conga_panel_water_drop2_grey);
            dropText.setText(getActivity().getString(R.string.lesheng_control_water_medium));
        } else if ("3".equals(waterLevel)) {
            dropIcon.setImageResource(isOpen ? R.drawable.conga_panel_water_drop3_blue : R.drawable.conga_panel_water_drop3_grey);
            dropText.setText(getActivity().getString(R.string.lesheng_control_water_high));
        } else if ("0".equals(waterLevel)) {
            dropIcon.setImageResource(isOpen ? R.drawable.conga_panel_water_dropoff_blue : R.drawable.conga_panel_water_dropoff_grey);
            dropText.setText(getActivity().getString(R.string.lesheng_control_water_off));
        }
    }

    @Override
    public void showDpStatus(String devId, String dpStatus) {
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null) {
            Map<String, Object> dpStatusMap = deviceBean.getDps();
            updateDeviceState(deviceBean.getIsOnline(), dpStatusMap);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes showHome ignore homes delivered while the page is paused.
        isVisibleToUser = false;
    }

    /**
     * Returns an empty string when detached, or when status is missing or matches no case.
     */
    private String getStatusText(String status) {
        String text = "";
        if (isAttached && status != null) {
            switch (status) {
                case "Sleep":
                    text = getString(R.string.conga_dp5_status_sleep);
                    break;
                case "Standby":
                    text = getString(R.string.conga_dp5_status_standby);
                    break;
                case "Cleaning":
                    text = getString(R.string.conga_dp5_status_cleaning);
                    break;
                case "Cleaning_Auto":
                    text = getString(R.string.conga_dp5_status_clean_auto);
                    break;
                case "Cleaning_Random":
                    text = getString(R.string.conga_dp5_status_clean_random);
                    break;
                case "Cleaning_Sroom":
                    text = getString(R.string.conga_dp5_status_clean_sroom);
                    break;
                case "Cleaning_Edge":
                    text = getString(R.string.conga_dp5_status_clean_edge);
                    break;
                case "Cleaning_Spot":
                    text = getString(R.string.conga_dp5_status_clean_spot);
                    break;
                case "Clean_Comp":
                    text = getString(R.string.conga_dp5_status_clean_comp);
                    break;
                case "Docking":
                    text = getString(R.string.conga_dp5_status_docking);
                    break;
                case "Charging_Base":
                    text = getString(R.string.conga_dp5_status_charging_base);
                    break;
                case "Charging_DC":
                    text = getString(R.string.conga_dp5_status_charging_dc);
                    break;
                case "Charge_Comp":
                    text = getString(R.string.conga_dp5_status_charging_comp);
                    break;
                case "Fault":
                    text = getString(R.string.conga_dp5_status_fault);
                    break;
            }
        }
        return text;
    }

    @Override
    public void refreshData() {
        // The loading dialog is shown only while attached. A BadTokenException, raised when the
        // window token is no longer valid, is caught and ignored so the refresh does not crash the
        // page.
        if (isAttached) {
            try {
                LoadingDialog.show(getContext(), "");
            } catch (WindowManager.BadTokenException exception) {

            }

        }
    }

    @Override
    public void showMessage(String errorCode, String errorMsg) {
        // Only the message is shown; the error code is dropped.
        showToast(errorMsg);
    }


    @Override
    public void showOnlineStatus(String devId, boolean isOnline) {
        // Online changes for other devices are ignored. TextUtils.equals treats two nulls as
        // equal, so a null devId matches while no device has been chosen.
        if (TextUtils.equals(devId, currentDeviceId)) {
            // A null map is fine here: updateDeviceState re-reads the data points from the cached
            // bean.
            updateDeviceState(isOnline, null);
        }
    }

    @Override
    public void showMapRecords(int subRecordId, List<String> records) {
        // mapController is assigned in onCreateView, so records can only be drawn after the view
        // exists.
        mapController.drawRecords(subRecordId, records);
    }

    /**
     * Keys of the SDK data-point map, stored as strings of the data-point ids.
     */
    private static final String WORK_MODE = "3";
    private static final String WORK_STATE = "5"; //工作状态
    private static final String POWER_SUCTION = "14";
    private static final String WATER_LEVEL = "101";  //水量
    private static final String POWER = "2"; //电源
    private static final String TIME = "17";
    private static final String AREA = "16";
    private static final String ERROR_CODE = "18";
    private static final String WATER_SWITCH = "110";
    /**
     * The position in this array is the bit index in the ERROR_CODE bitmask that updateFaultText
     * decodes.
     */
    private String[] faultCodes = {"FAULT_CLIFF", "FAULT_IMP", "FAULT_WHL", "FAULT_BRUSH", "FAULT_FAN", "FAULT_ROLLBRUSH", "FAULT_LOWPOWER", "FAULT_GIVEUP", "FAULT_NODUST", "FAULT_NONE"};

    /**
     * Pushes one data-point map into every panel widget. A null or empty map returns at once. Each
     * value is cast to a fixed type (Integer, String or Boolean), so a value of another type
     * throws ClassCastException. A missing key simply gives null. The status argument affects only
     * the battery view, while the POWER value decides blue or grey for the mode, suction and water
     * widgets.
     */
    public void updateDps(boolean status, Map<String,Object> map0) {
        if(map0==null||map0.size()==0){
            return;
        }
        Integer error = (Integer) map0.get(ERROR_CODE);
        String workStatus = (String) map0.get(WORK_STATE);
        String mode = (String) map0.get(WORK_MODE);
        String vacuumDegree = (String) map0.get(POWER_SUCTION);
        Integer time = (Integer) map0.get(TIME);
        Integer area = (Integer) map0.get(AREA);
        // Key "6" is read as an Integer and drives only the battery icon.
        Integer vacuumLevel = (Integer) map0.get("6");
        Boolean power = (Boolean) map0.get(POWER);
        String waterLevel = (String) map0.get(WATER_LEVEL);
        Boolean waterSwitch = (Boolean) map0.get(WATER_SWITCH);
        if (isAttached) {
            statusText.setText(getStatusText(workStatus));
            // A missing POWER value counts as off, so the button shows the clean label and is not
            // selected.
            boolean powerValue = Boolean.TRUE.equals(power);
            powerText.setSelected(powerValue);
            powerText.setText(getString(powerValue ? R.string.lesheng_stop : R.string.lesheng_clean));
            updateModeView(mode, powerValue);
            updateEcoLevel(vacuumDegree, powerValue);
            updateDropLevel(waterLevel, powerValue);
            updateBatteryLevel(status, vacuumLevel);
            updateFaultText(error);
            // Time and area are hidden when missing or zero.
            timeText.setVisibility((time!=null&&time!=0) ? View.VISIBLE : View.GONE);
            areaText.setVisibility((area!=null&&area != 0) ? View.VISIBLE : View.GONE);
            if (area != null) {
                // The area value is scaled down by ten. Example: 125 is shown as "12.5 m²".
                areaText.setText(area / 10.0f + " m²");
            }
            // The text is set even when time is null; the view is hidden in that case by the
            // visibility set above.
            timeText.setText(time + " " + getActivity().getResources().getString(R.string.ty_control_time_min));
            // The whole water-level control shows only when WATER_SWITCH is true; a missing value
            // hides it.
            if (Boolean.TRUE.equals(waterSwitch)) {
                dropIcon.setVisibility(View.VISIBLE);
                dropText.setVisibility(View.VISIBLE);
                dropLayout.setVisibility(View.VISIBLE);
            } else {
                dropIcon.setVisibility(View.GONE);
                dropText.setVisibility(View.GONE);
                dropLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows one fault text for a nonzero bitmask and hides the error view for null or 0.
     */
    private void updateFaultText(Integer code) {
        if (code == null||code == 0) {
            errorText.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);

            // 以最高位的故障为准
            code = Integer.highestOneBit(code);
            int index = Integer.numberOfTrailingZeros(code);
            switch (faultCodes[index]) {
                case "FAULT_CLIFF":
                    errorText.setText(getActivity().getResources().getString(R.string.ty_device_fault_cliff));
                    break;
                case "FAULT_IMP":
                    errorText.setText(getActivity().getResources().getString(R.string.ty_device_fault_imp));
                    break;
                case "FAULT_WHL":
                    errorText.setText(getActivity().getResources().getString(R.string.ty_device_fault_whl));
                    break;
                case "FAULT_BRUSH":
                    errorText.setText(getActivity().getResources().getString(R.string.ty_device_fault_brush));
                    break;
                case "FAULT_FAN":
                    errorText.setText(getActivity().getResources().getString(R.string.ty_device_fault_fan));
                    break;
                case "FAULT_ROLLBRUSH":
                    errorText.setText(getActivity().getResources().getString(R.string.ty_device_fault_rollbrush));
                    break;
                case "FAULT_LOWPOWER":
                    errorText.setText(getActivity().getResources().getString(R.string.ty_device_fault_lowpower));
                    break;
                case "FAULT_GIVEUP":
                    errorText.setText(getActivity().getResources().getString(R.string.ty_device_fault_giveup));
                    break;
                case "FAULT_NODUST":
                    errorText.setText(getActivity().getResources().getString(R.string.ty_device_fault_nodust));
                    break;
                case "FAULT_NONE":
                    errorText.setText(getActivity().getResources().getString(R.string.ty_device_fault_none));
                    break;
            }
        }
    }

    /**
     * A new FeedbackPlayer is made for each call; onClick passes the trigger value 2 for every
     * tap.
     */
    private void playFeedback(int triggerEvent) {
        new FeedbackPlayer().playFeedback(triggerEvent);
    }


    @Override
    public String getPageName() {
        return TAG;
    }
}
