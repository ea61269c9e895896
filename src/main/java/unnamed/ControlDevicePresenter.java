/*
 * Presenter that connects a device-control fragment view to the current home, one bound device and
 * that device's stored map records. The constructor subscribes to the SDK event bus and to the
 * family service. Every home-detail request ends in homeResultCallback, which registers home
 * status listening and shows the home. bindDevice moves the device listener to a new device and
 * starts paged loading of map records. onDestroy undoes each registration, so it must be called
 * once the view is finished.
 */
package unnamed;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.conga_base.event.model.LeshengUpdateRobotListEventModel;
import com.tuya.smart.conga_panel.bean.MapDataBean;
import com.tuya.smart.conga_panel.event.OnlineEvent;
import com.tuya.smart.conga_panel.view.IControlDeviceFragmentView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.panel.newota.manager.OTABaseCheckManager;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.event.UIUpdateEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ControlDevicePresenter extends BasePresenter implements ITuyaHomeStatusListener, UIUpdateEvent {
    /**
     * Public, and every callback below uses it without a null check, so it must stay set for the
     * presenter's whole life.
     */
    public IControlDeviceFragmentView view;
    private FragmentActivity activity;
    private ITuyaDevice device;
    private boolean isInit = false;
    /**
     * Both the changed callback and the no-home callback create a home, whose success path then
     * fetches its details. A change of current home fetches the details directly.
     */
    private OnFamilyChangeExObserver observer = new OnFamilyChangeExObserver() {
        @Override
        public void a(boolean changed) {
            createHome();
        }

        @Override
        public void onNoHome() {
            createHome();
        }

        @Override
        public void a(List<HomeBean> homes, HomeBean select) {

        }

        @Override
        public void a(long homeId, String homeName, boolean flag) {

        }

        @Override
        public void c(String homeName) {

        }

        @Override
        public void onCurrentHomeChanged(long homeId, String homeName) {
            // familyService is null when the service lookup in the constructor found nothing; each
            // use here and below checks for that.
            if (familyService != null) {
                familyService.getHomeDetail(homeResultCallback, false);
            }
        }
    };
    /**
     * Shared result handler for the family observer, the current-family getter, device removal and
     * createHome. Registering first stores homeId, which onDestroy needs in order to unregister.
     */
    private ITuyaHomeResultCallback homeResultCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean bean) {
            registerHomeStatus(bean);
            view.showHome(bean);
        }

        @Override
        public void onError(String errorCode, String error) {
            view.showMessage(errorCode, error);
        }
    };
    /**
     * Publish results are only logged; a failure is neither retried nor reported to the view.
     */
    private IResultCallback publishCallback = new IResultCallback() {
        @Override
        public void onError(String code, String error) {
            L.e("thl", "code " + code + " msg " + error);
        }

        @Override
        public void onSuccess() {
            L.d("thl", "publish success.");
        }
    };
    /**
     * Receives events only for the device last passed to bindDevice, because bindDevice moves the
     * registration.
     */
    private IDevListener devListener = new IDevListener() {

        @Override
        public void onDpUpdate(String devId, String dpStr) {
            L.e("dps", "devId: " + devId + ",dps：" + dpStr + ",time:" + System.currentTimeMillis());
            view.showDpStatus(devId, dpStr);
        }

        @Override
        public void onRemoved(String devId) {

            // If the removed device is the selected robot, the stored selection is cleared, its
            // listener is dropped, a scene update action is routed and the home is fetched again.
            String tuyaCurrentRobotDeviceId = PreferencesUtil.getString("current_robot_deivice_id");
            if (TextUtils.equals(tuyaCurrentRobotDeviceId, devId)) {
                //当前选中的移除了
                PreferencesUtil.set("current_robot_deivice_id", "");
                device.unRegisterDevListener();
                UrlRouter.execute(
                        UrlRouter.makeBuilder(AppContext.getContext(), "panelAction")
                                .putString("action", "sceneUiUpdate")
                );
                familyService.getHomeDetail(homeResultCallback, false);


            } else {
                //列表是否还有扫地机
                List<DeviceBean> homeDeviceList = TuyaHomeSdk.getDataInstance().getHomeDeviceList(HomeContext.getInstance().getCurrentHomeId());
                // Otherwise the current home's devices are scanned for any device whose product id
                // matches the app's robot product id. Removing one of two robots leaves a match,
                // so nothing is refreshed; removing the last one refreshes.
                boolean hasRobotDeviceId = false;
                for (int i = 0; i < homeDeviceList.size(); i++) {
                    DeviceBean bean = homeDeviceList.get(i);
                    if (activity.getString(R.string.base_ty_product_id).equals(bean.getProductId())) {
                        hasRobotDeviceId = true;
                        break;
                    }
                }
                if (!hasRobotDeviceId) {
                    UrlRouter.execute(
                            UrlRouter.makeBuilder(AppContext.getContext(), "panelAction")
                                    .putString("action", "sceneUiUpdate")
                    );
                    familyService.getHomeDetail(homeResultCallback, false);
                }
            }


        }

        @Override
        public void onStatusChanged(String devId, boolean online) {
            // Posts the online change on the SDK event bus for other subscribers before updating
            // this view.
            TuyaSdk.getEventBus().post(new OnlineEvent(devId, online));
            view.showOnlineStatus(devId, online);
        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };
    /**
     * Unregisters itself on its first callback, so each observeCurrentFamily call leads to one
     * home-detail fetch.
     */
    private OnCurrentFamilyGetter currentFamilyGetter = new OnCurrentFamilyGetter() {
        @Override
        public void onCurrentFamilyInfoGet(long groupId, String homeName) {
            if (familyService != null) {
                familyService.unregisterCurrentFamilyGetter(currentFamilyGetter);
                familyService.getHomeDetail(homeResultCallback, true);
            }
        }
    };
    private final MediaBusiness dataManager;
    private AbsFamilyService familyService;
    private boolean isOtaChecked = false;
    private long homeId;

    /**
     * The event bus registration here is what delivers onEventMainThread, and it is balanced in
     * onDestroy.
     */
    public ControlDevicePresenter(FragmentActivity activity, IControlDeviceFragmentView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        TuyaSdk.getEventBus().register(this);

        familyService = (AbsFamilyService)ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (familyService != null) {
            familyService.registerFamilyChangeObserver(observer);
        }

        dataManager = new MediaBusiness();
    }

    /**
     * A home id of zero is skipped. A non-zero id is kept in homeId so that onDestroy unregisters
     * the listener of the last home registered here.
     */
    private void registerHomeStatus(HomeBean bean) {
        if (bean.getHomeId() != 0l) {
            homeId = bean.getHomeId();
            TuyaHomeSdk.newHomeInstance(homeId).registerHomeStatusListener(this);
        }
    }

    /**
     * Acts only when the launching intent carries the new_device extra set to true; it then shows
     * the cached home bean for the current home id.
     */
    public void checkNewDevice() {
        if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
            if (activity.getIntent().getExtras().getBoolean("new_device", false)) {
                view.showHome(TuyaHomeSdk.getDataInstance().getHomeBean(HomeContext.getInstance().getCurrentHomeId()));
            }
        }
    }

    /**
     * Refreshes the view at once, then waits for the family service to report the current family.
     */
    public void observeCurrentFamily() {
        view.refreshData();
        if (familyService != null) {
            familyService.registerCurrentFamilyGetter(currentFamilyGetter);
        }
    }

    /**
     * Wraps one pair into a map before sending it as JSON; key "1" with value true is sent as
     * {"1":true}. bindDevice must have been called first, because device is set only there.
     */
    public <T> void publishDp(String key, T value) {

        Map<String, T> map = new HashMap<>();
        map.put(key, value);
        device.publishDps(JSONObject.toJSONString(map), publishCallback);

    }

    public <T> void publishDps(Map<String, T> map) {
        device.publishDps(JSONObject.toJSONString(map), publishCallback);
    }

    /**
     * Dropping the old listener first keeps a single device feeding the view. Loading then starts
     * from an empty start row.
     */
    public void bindDevice(String devId) {
        if (device != null) {
            device.unRegisterDevListener();
        }
        device = TuyaHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(devListener);
        loadData(devId, "");

    }

    /**
     * Pages through the records. When a page reports more rows, the next request starts from that
     * page's start row, and each page is passed to the view as it arrives. On failure nothing is
     * shown and paging stops.
     */
    private void loadData(String devId, String startRow) {
        dataManager.queryLatestMedia(devId, startRow, new Business.ResultListener<MapDataBean>() {
            @Override
            public void onFailure(final BusinessResponse bizResponse, final MapDataBean result, final String apiName) {
                handleFailure(bizResponse, result, apiName);
            }

            @Override
            public void onSuccess(final BusinessResponse bizResponse, final MapDataBean result, final String apiName) {
                handleSuccess(bizResponse, result, apiName);
            }

            public void handleSuccess(BusinessResponse bizResponse, MapDataBean result, String apiName) {

                if (result.isHasNext()) {
                    loadData(devId, result.getStartRow());
                }
                view.showMapRecords(result.getSubRecordId(), result.getDataList());
            }

            public void handleFailure(BusinessResponse bizResponse, MapDataBean result, String apiName) {

            }
        });
    }

    public void addDevice() {
        UrlRouter.execute(
                UrlRouter.makeBuilder(activity, "addDevice")
        );
    }

    /**
     * Names the home after the app, with zero coordinates, an empty location string and no rooms.
     * On success it fetches home details; errors are ignored.
     */
    public void createHome() {
        TuyaHomeSdk.getHomeManagerInstance().createHome(activity.getString(R.string.app_name), 0, 0, "", new ArrayList<String>(), new ITuyaHomeResultCallback() {
            @Override
            public void onSuccess(HomeBean bean) {
                if (familyService != null) {
                    familyService.getHomeDetail(homeResultCallback, false);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registrations in the constructor, bindDevice and registerHomeStatus.
        TuyaSdk.getEventBus().unregister(this);
        if (familyService != null) {
            familyService.unregisterFamilyChangeObserver(observer);
        }
        if (device != null) {
            device.unRegisterDevListener();
        }
        // A zero homeId means no home was ever registered, so there is nothing to undo.
        if (homeId != 0l) {
            TuyaHomeSdk.newHomeInstance(homeId).unRegisterHomeStatusListener(this);
        }
        dataManager.onDestroy();
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel event) {

        // Only this event type is handled. It redraws the home from the cached bean of the family
        // service's current home id.
        if (event.getType() == 10000) {
            view.showHome(
                    TuyaHomeSdk.getDataInstance().getHomeBean(familyService.getCurrentHomeId())
            );
        }
    }

    @Override
    public void onDeviceAdded(String devId) {
        // Device added and device removed post the same event, so any robot list listening on the
        // bus reloads in either case.
        TuyaSmartSdk.getEventBus().post(new LeshengUpdateRobotListEventModel());
    }

    @Override
    public void onDeviceRemoved(String devId) {
        TuyaSmartSdk.getEventBus().post(new LeshengUpdateRobotListEventModel());
    }

    @Override
    public void onGroupAdded(long groupId) {

    }

    @Override
    public void onGroupRemoved(long groupId) {

    }

    @Override
    public void onMeshAdded(String meshId) {

    }

    /**
     * Runs the automatic OTA check at most once per presenter. An empty id leaves the flag unset,
     * so a later call with a real id still checks.
     */
    public void autoCheckOta(String devId) {
        if (!TextUtils.isEmpty(devId) && !isOtaChecked) {
            isOtaChecked = true;
            OTABaseCheckManager.autoCheck(activity, devId);
        }
    }
}
