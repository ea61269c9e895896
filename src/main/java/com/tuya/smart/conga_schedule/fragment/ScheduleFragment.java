/*
 * Shows a cleaning robot's timer list and lets the user add, open, and swipe-delete timers.
 * Loading data and sending device commands is left to an AlarmListPresenter, which calls back into
 * this fragment through IAlarmListView. onCreateView sets a fixed order: find the views, read the
 * robot id from preferences, load the intent extras (falling back to a built-in option list), then
 * build the presenter and the list adapter and hand both the same option list and device id. The
 * presenter then drives the screen through showAlarmList, refreshAlarm and removeAlarm, which
 * switch between the list and the empty tip. onHomeChanged finds the device id again and passes it
 * to the adapter and the presenter.
 */
package com.tuya.smart.conga_schedule.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_schedule.adapter.AlarmListAdapter;
import com.tuya.smart.conga_schedule.view.IAlarmListView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmListPresenter;
import unnamed.DensityUtils;
import unnamed.EmptyViewUtil;
import unnamed.HomeContext;
import unnamed.LanguageUtil;
import unnamed.R;
import unnamed.SwipeMenuClick;
import unnamed.SwipeMenuOption;

public class ScheduleFragment extends CongaBaseFragment implements IAlarmListView {

    protected View emptyTipView;
    protected ImageView addButton;
    protected SwipeMenuRecyclerView alarmListView;
    private TextView emptyContentText;
    protected AlarmListPresenter presenter;
    private AlarmListAdapter alarmListAdapter;
    private TextView timerTip;
    protected String groupId;
    /**
     * Zero means no custom colour was supplied, and the toolbar then keeps its default background.
     */
    private int titleBackgroundColor = 0;
    /**
     * Timer options shared by the presenter and the adapter. It stays null until loadIntentData or
     * createDefaultDpList fills it, and it can remain null when the device bean is not found.
     */
    protected List<AlarmDpBean> alarmDpList;
    /**
     * Every assignment shown gives currentDeviceId and deviceId the same value. currentDeviceId
     * goes to the presenter's gateway id and the adapter cache key; deviceId goes to the adapter's
     * device id.
     */
    protected String currentDeviceId;
    protected String deviceId;
    protected long homeId;

    /**
     * The arguments bundle is left empty; the fragment reads its inputs from the host activity's
     * intent and from preferences instead.
     */
    public static ScheduleFragment newInstance() {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy2() {
        super.onDestroy2();
        // The presenter is created only in onCreateView, so it is still null if the fragment is
        // destroyed before a view was built.
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conga_schedule_activity_alarm, container, false);
        initViews(view);
        // The preference key must stay spelled exactly as it is, since onHomeChanged reads the same
        // key.
        currentDeviceId = PreferencesUtil.getString("current_robot_deivice_id");
        deviceId = PreferencesUtil.getString("current_robot_deivice_id");
        // This must run before initContentViews, which reads titleBackgroundColor, and before
        // initPresenter, which receives groupId.
        loadIntentData();
        initContentViews(view);
        initPresenter();
        // The list can still be null here if no extra was passed and the device bean was missing;
        // initRecyclerView then tries the defaults again and sets them on the presenter.
        presenter.setDpBeans(alarmDpList);
        initRecyclerView();
        presenter.setGwId(currentDeviceId);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The click handler reads alarmListAdapter when clicked, not when attached; the adapter is
     * built in initRecyclerView before onCreateView returns the view.
     */
    protected void initViews(View view) {
        addButton = view.findViewById(R.id.iv_add);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // At most 30 timers may be added
                if (alarmListAdapter.getData().size() < 30) {
                    // With 29 timers listed the check passes and a 30th can be added; at 30 the
                    // limit dialog appears instead.
                    addAlarm();
                } else {
                    showLimitDialog();
                }
            }
        });
    }

    protected void loadIntentData() {
        // The group id is read here only to be passed into the presenter's constructor.
        groupId = getActivity().getIntent().getStringExtra("extra_task_name");
        alarmDpList = JSONObject.parseArray(getActivity().getIntent().getStringExtra("extra_dp"), AlarmDpBean.class);
        // When the "extra_dp" extra yields no list, the built-in mode, power and water options are
        // used.
        if (alarmDpList == null) {
            createDefaultDpList();
        }
        titleBackgroundColor = getActivity().getIntent().getIntExtra("extra_title_background_color", 0);
    }

    // Builds the default timer options (mode, power level, water tank) when none were passed in
    private void createDefaultDpList() {
        // The dps read below come from the device bean held by the SDK. If none is found, the
        // method returns and leaves alarmDpList unchanged, still null.
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceId);
        if (deviceBean == null) return;
        alarmDpList = new ArrayList<>();
        // Option for dp 104. The key list holds the values sent for the dp and the value list
        // holds the labels shown; both are built in the same order, so index i of one matches
        // index i of the other.
        AlarmDpBean clean_mode = new AlarmDpBean();
        clean_mode.setDpId("104");
        clean_mode.setDpName(getString(R.string.add_timer_mode));
        List<Object> rangeKeys = new ArrayList<>();
        rangeKeys.add("auto");
        rangeKeys.add("random");
        rangeKeys.add("Edges");
        rangeKeys.add("Punctual");
        rangeKeys.add("Area");
        // Scrubbing mode is offered only when dp 110 is on
        if (deviceBean != null && deviceBean.getDps() != null && deviceBean.getDps().get("110") != null && (Boolean) deviceBean.getDps().get("110")) {
            rangeKeys.add("Scrubbing");
        }
        clean_mode.setRangeKeys(rangeKeys);

        List<String> rangeValues = new ArrayList<>();
        rangeValues.add(getString(R.string.ty_control_mode_auto));
        rangeValues.add(getString(R.string.ty_control_mode_random));
        rangeValues.add(getString(R.string.ty_control_mode_edge));
        rangeValues.add(getString(R.string.ty_control_mode_punctual));
        rangeValues.add(getString(R.string.ty_control_mode_room));
        if (deviceBean != null && deviceBean.getDps() != null && deviceBean.getDps().get("110") != null && (Boolean) deviceBean.getDps().get("110")) {
            rangeValues.add(getString(R.string.ty_control_mode_scrubbing));
        }
        clean_mode.setRangeValues(rangeValues);
        // Both selection indexes start at 0, which is "auto" in the key list.
        clean_mode.setSelected(0);
        clean_mode.setRealSelected(0);
        alarmDpList.add(clean_mode);

        // Power level uses dp 14 with string keys "0" to "3"; key "0" pairs with the off label.
        AlarmDpBean clean_strength = new AlarmDpBean();
        clean_strength.setDpId("14");
        clean_strength.setDpName(getString(R.string.add_timer_power_level));
        List<Object> clean_strength_RangeKeys = new ArrayList<>();
        clean_strength_RangeKeys.add("0");
        clean_strength_RangeKeys.add("1");
        clean_strength_RangeKeys.add("2");
        clean_strength_RangeKeys.add("3");
        clean_strength.setRangeKeys(clean_strength_RangeKeys);
        List<String> clean_strength_RangeValues = new ArrayList<>();
        clean_strength_RangeValues.add(getString(R.string.lesheng_control_wind_off));
        clean_strength_RangeValues.add(getString(R.string.ty_control_level_eco));
        clean_strength_RangeValues.add(getString(R.string.ty_control_level_normal));
        clean_strength_RangeValues.add(getString(R.string.ty_control_level_turbo));
        clean_strength.setRangeValues(clean_strength_RangeValues);
        clean_strength.setSelected(0);
        clean_strength.setRealSelected(0);
        alarmDpList.add(clean_strength);

        // The water tank option uses dp 101 and has the same four-step shape as the power level,
        // with "0" as off.
        AlarmDpBean watertank = new AlarmDpBean();
        watertank.setDpId("101");
        watertank.setDpName(getString(R.string.add_timer_watertank));
        List<Object> watertank_RangeKeys = new ArrayList<>();
        watertank_RangeKeys.add("0");
        watertank_RangeKeys.add("1");
        watertank_RangeKeys.add("2");
        watertank_RangeKeys.add("3");
        watertank.setRangeKeys(watertank_RangeKeys);
        List<String> watertank_RangeValues = new ArrayList<>();
        watertank_RangeValues.add(getString(R.string.lesheng_control_water_off));
        watertank_RangeValues.add(getString(R.string.lesheng_control_water_low));
        watertank_RangeValues.add(getString(R.string.lesheng_control_water_medium));
        watertank_RangeValues.add(getString(R.string.lesheng_control_water_high));
        watertank.setRangeValues(watertank_RangeValues);
        watertank.setSelected(0);
        watertank.setRealSelected(0);
        alarmDpList.add(watertank);
    }

    private void initPresenter() {
        // The fragment is passed as the presenter's view, so presenter results come back through
        // the IAlarmListView methods below.
        presenter = new AlarmListPresenter(getActivity(), this, groupId, currentDeviceId, deviceId);
    }

    public void addAlarm() {
        // Passing null asks the presenter to open the settings for a new timer. An item click
        // passes the existing bean instead.
        presenter.openAlarmSetting(null, this);
    }

    protected void showLimitDialog() {
        // The confirm callback does nothing; the dialog only tells the user the limit was reached.
        FamilyDialogUtils.showConfirmDialog(getActivity(), "", getString(R.string.timer_add_out_limited), new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {

            }
        });
    }

    private void initContentViews(View view) {
        emptyContentText = view.findViewById(R.id.tv_none_content);
        alarmListView = view.findViewById(R.id.lv_clock_time);
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // The right menu gets just one item, the red delete button, so menu position 0 is
                // always that item. The 64 dp width is converted to pixels for the current screen
                // density.
                SwipeMenuOption itemDelete = new SwipeMenuOption(getActivity());
                itemDelete.setBackground(new ColorDrawable(Color.rgb(0xE6, 0, 0x13)));
                itemDelete.setWidth(DensityUtils.dpToPx(getActivity(), 64.0F));
                itemDelete.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                itemDelete.setText(getString(R.string.ty_delete));
                itemDelete.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
                rightMenu.addMenuItem(itemDelete);
            }
        };
        alarmListView.setSwipeMenuCreator(swipeMenuCreator);
        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuClick menuItem) {

                // The menu is closed before the delete prompt so the row does not stay swiped
                // open.
                menuItem.closeMenu();
                menuItem.getDirection();
                int adapterPosition = menuItem.getAdapterPosition();
                if (menuItem.getMenuPosition() == 0) {
                    // The bean is looked up by adapter position in the adapter's current data, and
                    // the presenter decides whether and how to delete it.
                    presenter.confirmDelete(alarmListAdapter.getData().get(adapterPosition));
                }
            }
        };
        alarmListView.setSwipeMenuItemClickListener(menuItemClickListener);
        emptyTipView = view.findViewById(R.id.list_background_tip);
        // This is a second way to add a timer, from the empty-state area, with the same limit of
        // 30 as the add icon.
        view.findViewById(R.id.tv_add_clock_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (alarmListAdapter.getData().size() < 30) {
                    addAlarm();
                } else {
                    showLimitDialog();
                }
            }
        });
        timerTip = view.findViewById(R.id.tv_timer_tip);
        setToolbarTitle(getString(R.string.add_alarm_timer));
        // The toolbar is recoloured only when the intent supplied a non-zero colour.
        if (titleBackgroundColor != 0) {
            toolbar.setBackgroundColor(titleBackgroundColor);
        }
        emptyContentText.setText(getText(R.string.lesheng_timer_empty_title));
        // The empty-state message is set both on the text view and through EmptyViewUtil on the
        // tip container, along with the empty icon.
        EmptyViewUtil.initEmptyView(getActivity(), emptyTipView, R.drawable.icon_none_content, getString(R.string.lesheng_timer_empty_title));
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmListView.setLayoutManager(layoutManager);
        alarmListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(ContextCompat.getColor(TuyaSdk.getApplication(), R.color.line_color))
                .sizeResId(R.dimen.single_pix).build());
        boolean is24Hour = LanguageUtil.is24HourFormat(getActivity().getApplicationContext());
        // The last argument is true for 12-hour display. The adapter starts with an empty list
        // that showAlarmList fills later.
        alarmListAdapter = new AlarmListAdapter(getActivity(), R.layout.conga_schedule_list_device_detail_time, new ArrayList<AlarmTimerBean>(), !is24Hour);
        if (alarmDpList == null) {
            // This is a second attempt at the defaults. If the device bean is available now, the
            // new list must also reach the presenter, which was given null in onCreateView.
            createDefaultDpList();
            presenter.setDpBeans(alarmDpList);
        }
        alarmListAdapter.setDpBeans(alarmDpList);
        alarmListAdapter.setCacheKey(currentDeviceId);
        alarmListAdapter.setDevId(deviceId);
        alarmListAdapter.setHomeId(homeId);
        // Timer changes made from inside a row are reported straight to the presenter.
        alarmListAdapter.setOnModifyTimerListener(presenter);
        alarmListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.openAlarmSetting(alarmListAdapter.getData().get(position), ScheduleFragment.this);
            }

        });
        alarmListView.setAdapter(alarmListAdapter);

    }

    @Override
    public void showAlarmList(ArrayList<AlarmTimerBean> alarmBeans) {
        // For null or empty input the adapter's data is left as it was, and only the visibility
        // switches to the empty state.
        if (alarmBeans != null && alarmBeans.size() > 0) {
            if (alarmListAdapter != null) {
                alarmListAdapter.setData(alarmBeans);
                alarmListAdapter.notifyDataSetChanged();
            }
            if (alarmListAdapter.getData().size() > 0) {
                emptyTipView.setVisibility(View.GONE);
                alarmListView.setVisibility(View.VISIBLE);
                // The timer tip is hidden in every branch; only the list and the empty tip swap.
                timerTip.setVisibility(View.GONE);
            } else {
                emptyTipView.setVisibility(View.VISIBLE);
                alarmListView.setVisibility(View.GONE);
                timerTip.setVisibility(View.GONE);
            }
        } else {
            emptyTipView.setVisibility(View.VISIBLE);
            alarmListView.setVisibility(View.GONE);
            timerTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshAlarm(AlarmTimerBean alarmBean) {
        // The adapter matches and updates the given bean itself; this method does not change
        // visibility.
        alarmListAdapter.refreshItem(alarmBean);
    }

    @Override
    public void removeAlarm(AlarmTimerBean alarmBean) {
        if (alarmListAdapter != null) {
            // Removal also goes through refreshItem; the item count is then checked, and when it
            // reaches 0 the screen switches to the empty state.
            alarmListAdapter.refreshItem(alarmBean);
            if (alarmListAdapter.getItemCount() < 1) {
                emptyTipView.setVisibility(View.VISIBLE);
                alarmListView.setVisibility(View.GONE);
                timerTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getTitleBackgroundColor() {
        // Returns the colour read from the intent, or 0 when none was given.
        return titleBackgroundColor;
    }

    @Override
    public void onHomeChanged(HomeBean homeBean) {
        // With no stored robot id, the current home's devices are scanned. If none matches the
        // product id, both ids keep their previous values.
        if (TextUtils.isEmpty(PreferencesUtil.getString("current_robot_deivice_id"))) {
            // No stored robot: pick the first home device matching this product
            List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(HomeContext.getInstance().getCurrentHomeId());
            int count = deviceBeans.size();
            for (int i = 0; i < count; i++) {
                DeviceBean deviceBean = deviceBeans.get(i);
                String productId = deviceBean.getProductId();
                // The product id comes from a string resource. The first matching device wins
                // because of the break.
                if (getActivity().getString(R.string.base_ty_product_id).equals(productId)) {
                    currentDeviceId = deviceBean.getDevId();
                    deviceId = deviceBean.getDevId();
                    break;
                }
            }
        } else {
            currentDeviceId = PreferencesUtil.getString("current_robot_deivice_id");
            deviceId = PreferencesUtil.getString("current_robot_deivice_id");
        }
        // The new id goes to the adapter and the presenter; the adapter's cache key set in
        // initRecyclerView is not touched here.
        alarmListAdapter.setDevId(deviceId);
        presenter.setGwId(currentDeviceId);
    }

    @Override
    public String getPageName() {
        return "ScheduleFragment";
    }
}
