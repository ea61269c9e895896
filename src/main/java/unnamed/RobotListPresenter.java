/*
 * Builds a pull-to-refresh list of the robots in the current home and keeps the chosen current
 * robot's device id in preferences. A robot is any device in the home whose product id equals the
 * app's base_ty_product_id string. loadRobots reads cached home data, while pull-to-refresh and
 * list-update events fetch the home detail through HomeContext with this presenter as the
 * callback. Both paths end in onSuccess, which fills the adapter or routes to adding a device when
 * no robot is found. initViews registers on the SDK event bus, so onDestroy must run to
 * unregister.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.conga_base.event.LeshengUpdateRobotListEvent;
import com.tuya.smart.conga_base.event.model.LeshengUpdateRobotListEventModel;
import com.tuya.smart.conga_personal.adapter.LeshengRobotListAdapter;
import com.tuya.smart.conga_personal.view.IRobotListView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.SwipeToLoadLayout;
import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RobotListPresenter extends BasePresenter implements View.OnClickListener,
        LeshengUpdateRobotListEvent, LeshengRobotListAdapter.OnRobotItemClickListener, ITuyaHomeResultCallback {
    /**
     * Preference key for the current robot's device id; written by onSuccess, onSelect and
     * onEvent.
     */
    public static String currentRobotIdKey = "current_robot_deivice_id";
    public static String robotNameKey = "robot_device_name";
    public static String robotIdKey = "robot_device_id";
    public static String robotFirmwareUpgradesKey = "robot_firmware_upgrades";

    private Activity activity;
    private View rootView;
    private IRobotListView view;
    private SwipeToLoadLayout swipeLayout;
    private RecyclerView recyclerView;
    private LeshengRobotListAdapter adapter;
    /**
     * A single list instance, cleared and refilled by filterRobots and handed to the adapter after
     * each load.
     */
    private List<DeviceBean> robotDevices = new ArrayList<>();
    private LayoutInflater inflater;


    /**
     * Pull-to-refresh is allowed only while the list is idle and scrolled to the very
     * top. Any scrolling or offset above 0 disables it, so a downward drag scrolls the list
     * instead.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.computeVerticalScrollOffset() > 0) {
                swipeLayout.setRefreshEnabled(false);
            } else {
                swipeLayout.setRefreshEnabled(true);
            }
        }
    };

    public RobotListPresenter(Activity activity, View view, IRobotListView listView) {
        super();
        this.activity = activity;
        this.rootView = view;
        this.view = listView;
        ImageView topRightImage = this.rootView.findViewById(R.id.toolbar_right_image);
        topRightImage.setBackgroundResource(R.drawable.ic_add_blue);
        topRightImage.setVisibility(View.VISIBLE);
        // Clicks on the add image go to onClick, which opens the reset_robot route.
        topRightImage.setOnClickListener(this);
        initViews(view);
    }

    private void initViews(final View view) {
        this.swipeLayout = view.findViewById(R.id.swipe_layout_container);
        LinearLayoutManager manager = new LinearLayoutManager(this.activity, LinearLayoutManager.VERTICAL, false);
        inflater = LayoutInflater.from(this.activity);
        // Inflated without attaching; setupRefresh then adds it to the swipe layout and makes it
        // the refresh target.
        View recycleView = inflater.inflate(R.layout.lesheng_robot_recycle, this.swipeLayout, false);
        this.recyclerView = recycleView.findViewById(R.id.lesheng_robot_recycle);
        this.recyclerView.setLayoutManager(manager);

        setupRefresh(recycleView);
        adapter = new LeshengRobotListAdapter(this.activity);
        adapter.setOnRobotItemClickListener(this);
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.activity, LinearLayoutManager.VERTICAL, 3, ContextCompat.getColor(this.activity, R.color.lesheng_line_color)));
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.addOnScrollListener(scrollListener);

        TuyaSmartSdk.getEventBus().register(this);
    }

    public void loadRobots() {
        LoadingDialog.show(this.activity, "");
        HomeBean homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(HomeContext.getInstance().getCurrentHomeId());
        // The cached bean is passed straight to onSuccess rather than fetched, so a null home for
        // this id leads to the addDevice route. onSuccess also dismisses the loading dialog shown
        // above.
        onSuccess(homeBean);
    }

    public void fetchHomeList() {
        HomeContext homeContext = HomeContext.getInstance();
        // Results return through onSuccess or onError of this presenter.
        homeContext.getHomeDetail(this, false);
    }

    private void setupRefresh(View view) {
        // Delay in milliseconds before the refresh indicator completes.
        swipeLayout.setRefreshCompleteDelayDuration(1000);
        swipeLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetworkUtil.isNetworkAvailable(activity)) {
                    fetchHomeList();
                } else {
                    // When offline, the pull only ends the spinner and no request is made.
                    stopRefreshing();
                }
            }
        });
        swipeLayout.addView(view);
        swipeLayout.setTargetView(view);
    }

    /**
     * Ends both the pull spinner and any loading dialog, so one call suits every path that
     * finishes a load.
     */
    public void stopRefreshing() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        LoadingDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.toolbar_right_image) {
            navigate("reset_robot");
        }
    }

    public void navigate(String route) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, route));
    }

    @Override
    public void onSuccess(final HomeBean result) {
        // Called first, so the indicators stop on every outcome below.
        stopRefreshing();
        // A null home, an empty device list and a list with no matching robots all route to
        // addDevice.
        if (result != null) {
            List<DeviceBean> deviceBeans = result.getDeviceList();
            if (deviceBeans != null && deviceBeans.size() > 0) {
                filterRobots(deviceBeans);
                if (robotDevices.size() > 0) {
                    //默认选中第一个
                    String currentRobotId = PreferencesUtil.getString(currentRobotIdKey);

                    // With one robot, or no saved choice, the first robot becomes current and the
                    // select-robot tip is hidden. Otherwise the saved id is kept and the tip is
                    // shown. For example, robots [A, B] with nothing saved store A, while [A, B]
                    // with B saved keep B and show the tip. A saved id that is no longer in the
                    // list is also kept in that case.
                    if (robotDevices.size() == 1 || TextUtils.isEmpty(currentRobotId)) {
                        PreferencesUtil.set(currentRobotIdKey, robotDevices.get(0).getDevId());
                        rootView.findViewById(R.id.lesheng_tv_select_robot_tip).setVisibility(View.GONE);
                    } else {
                        rootView.findViewById(R.id.lesheng_tv_select_robot_tip).setVisibility(View.VISIBLE);
                    }
                    adapter.setDevices(robotDevices);
                } else {
                    navigate("addDevice");
                }
            } else {
                navigate("addDevice");
            }
        } else {
            navigate("addDevice");
        }
    }

    /**
     * Keeps the devices whose product id matches, in their original order; TextUtils.equals makes
     * a null product id a non-match. The returned list is the shared field, and onSuccess reads
     * the field rather than the return value.
     */
    private List filterRobots(List<DeviceBean> devices) {
        robotDevices.clear();
        int size = devices.size();
        for (int i = 0; i < size; i++) {
            DeviceBean deviceBean = devices.get(i);
            if (TextUtils.equals(activity.getString(R.string.base_ty_product_id), deviceBean.getProductId())) {
                robotDevices.add(deviceBean);
            }
        }
        return robotDevices;
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        stopRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any spinner and loading dialog that a pending load left open.
        stopRefreshing();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onItemClick(DeviceBean deviceBean) {
        // Opens the robot info screen with the name, id and software version of the tapped device.
        view.showRobot(deviceBean.getName(), deviceBean.getDevId(), deviceBean.getVerSw());
    }

    @Override
    public void onSelect(DeviceBean deviceBean) {
        PreferencesUtil.set(currentRobotIdKey, deviceBean.getDevId());
        // All rows are redrawn after the stored selection changes.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEvent(LeshengUpdateRobotListEventModel eventModel) {
        // An event without a device id only reloads and leaves the stored choice as it is.
        if (TextUtils.isEmpty(eventModel.getDeviceId())) {
            fetchHomeList();
            return;
        }
        String currentRobotId = PreferencesUtil.getString(currentRobotIdKey);

        // When the affected device is the current robot, the choice is cleared, so the reload makes
        // the first robot left the current one.
        if (!TextUtils.isEmpty(currentRobotId) && TextUtils.equals(currentRobotId, eventModel.getDeviceId())) {
            PreferencesUtil.set(currentRobotIdKey, "");
        }

        fetchHomeList();
    }
}
