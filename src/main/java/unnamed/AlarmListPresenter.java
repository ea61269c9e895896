/*
 * Lists the alarms of a device or group and routes edits, deletes and on/off toggles to a device
 * or group model. Results come back as handler messages and update the view. Saves and deletes are
 * also posted on the event bus. The presenter listens on the SDK event bus, and any alarm event
 * reloads the list. It also watches the family service so a change of current home reaches the
 * view. Registrations made in init are undone in onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeExObserver;
import com.tuya.smart.conga_schedule.adapter.AlarmListAdapter;
import com.tuya.smart.conga_schedule.fragment.AlarmSettingFragment;
import com.tuya.smart.conga_schedule.fragment.ScheduleFragment;
import com.tuya.smart.conga_schedule.model.IAlarmModel;
import com.tuya.smart.conga_schedule.view.IAlarmListView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;
import com.tuyasmart.stencil.event.AlarmTimerEvent;
import com.tuyasmart.stencil.event.UIUpdateEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AlarmListPresenter extends BasePresenter implements AlarmListAdapter.OnModifyTimerListener, AlarmTimerEvent, UIUpdateEvent {
    private AbsFamilyService familyService;
    /**
     * Only the current-home change is acted on; the other callbacks are left empty.
     */
    private OnFamilyChangeExObserver familyChangeObserver = new OnFamilyChangeExObserver() {
        @Override
        public void a(List<HomeBean> list, HomeBean homeBean) {

        }

        @Override
        public void onNoHome() {

        }

        @Override
        public void onCurrentHomeChanged(long homeId, String homeName) {
            view.onHomeChanged(TuyaHomeSdk.getDataInstance().getHomeBean(homeId));
        }

        @Override
        public void a(long homeId, String homeName, boolean isShare) {

        }

        @Override
        public void a(boolean flag) {

        }

        @Override
        public void c(String s) {

        }

    };
    /**
     * Delivers the home detail requested by refreshFamily, or toasts the error text.
     */
    ITuyaHomeResultCallback homeResultCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean bean) {
            view.onHomeChanged(bean);
        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            ToastUtils.showToast(activity, errorMsg);
        }
    };
    protected IAlarmModel model;
    protected Activity activity;
    protected IAlarmListView view;
    /**
     * The id passed to getAlarmList, both on refresh and when setGwId switches it.
     */
    protected String gwId;
    private String devId;
    private String groupId = "";
    /**
     * This one list is handed to every wrapper that buildWrapper creates, so selections made on an
     * edit screen change it here too.
     */
    private List<AlarmDpBean> dpBeans;
    /**
     * Read from the activity intent in setDpBeans. buildWrapper uses it to force the loops string.
     */
    private int repeatMode = 0;

    public AlarmListPresenter(Activity activity, IAlarmListView view, String groupId, String gwId, String devId) {
        // Assigned before init, because init calls initModel, which picks the model from groupId.
        this.groupId = groupId;
        init(activity, view, gwId, devId);
    }

    protected void init(Activity activity, IAlarmListView view, String gwId, String devId) {
        this.activity = activity;
        this.view = view;
        this.gwId = gwId;
        this.devId = devId;
        // The service lookup may return null, so each later use of familyService checks for it
        // first.
        familyService = ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName()));
        if (familyService != null) {
            familyService.registerFamilyChangeObserver(familyChangeObserver);
        }
        // Registration makes onEvent and onEventMainThread receive events; onDestroy unregisters
        // it.
        TuyaSdk.getEventBus().register(this);

        initModel();
    }

    protected void initModel() {
        if (TextUtils.isEmpty(groupId)) {
            model = new DeviceAlarmModel(activity, mHandler, devId);
        } else {
            model = new GroupAlarmModel(activity, mHandler, groupId, devId);
        }
    }

    /**
     * A null or empty list is ignored and the previous one kept. Otherwise each bean's
     * realSelected starts from its default selected index. Call this with a non-empty list before
     * building a wrapper for a new alarm, or dpBeans is still null there.
     */
    public void setDpBeans(List<AlarmDpBean> dpBeans) {
        if (dpBeans == null || dpBeans.size() == 0) return;
        this.dpBeans = dpBeans;
        repeatMode = activity.getIntent().getIntExtra("extra_repeat_mode", 0);
        for (AlarmDpBean bean : dpBeans) {
            bean.setRealSelected(bean.getSelected());
        }
    }

    /**
     * Code 95 posts and shows an updated alarm. Code 96 toasts the error and redraws the bean
     * carried in the Result. Code 97 posts and removes a deleted alarm. Code 98 only toasts. Code
     * 99 reads the list under "key_refresh_data"; a missing list shows as empty. Every message is
     * then also given to the base handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 95:
                AlarmTimerBean resp = (AlarmTimerBean) msg.obj;
                EventBusHelper.postAlarmUpdated(resp);
                view.refreshAlarm(resp);
                break;
            case 96:
                Result result = (Result) msg.obj;
                ToastUtils.showToast(activity, result.getError());
                AlarmTimerBean alarmTimerBean = (AlarmTimerBean) result.obj;
                view.refreshAlarm(alarmTimerBean);
                break;
            case 97:
                AlarmTimerBean alarmTimer = (AlarmTimerBean) msg.obj;
                EventBusHelper.postAlarmDeleted(alarmTimer);
                view.removeAlarm(alarmTimer);
                break;
            case 98:
                Result failResult = (Result) msg.obj;
                ToastUtils.showToast(activity, failResult.getError());
                break;
            case 99:
                L.d("AlarmPresenter", "getAlarmTimerList onSuccess");
                Bundle data = msg.getData();
                ArrayList<AlarmTimerBean> currentData = new ArrayList<>();
                ArrayList<Parcelable> res = data.getParcelableArrayList("key_refresh_data");
                if (res != null) {
                    for (Parcelable objBean : res) {
                        currentData.add((AlarmTimerBean) objBean);
                    }
                }
                view.showAlarmList(currentData);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void refreshAlarmList() {
        model.getAlarmList(gwId);
    }

    /**
     * Also makes this id the device id for later wrappers, then reloads the list for it.
     */
    public void setGwId(String gwId) {
        this.gwId = gwId;
        devId = gwId;
        model.getAlarmList(gwId);
    }

    private void deleteAlarm(AlarmTimerBean alarmTimer) {
        model.deleteAlarm(alarmTimer);
    }

    public void openAlarmSetting(AlarmTimerBean alarmTimerBean, ScheduleFragment scheduleFragment) {
        scheduleFragment.startFragment(AlarmSettingFragment.newInstance(buildWrapper(alarmTimerBean), groupId, repeatMode, view.getTitleBackgroundColor()));
    }

    /**
     * A null timer means a new alarm. It gets mode 0, the current time, the default time zone id,
     * and every dp reset to index 0; an existing timer gets mode 1. Because the same dpBeans list
     * is shared, resetting it also clears the selections of any earlier wrapper.
     */
    protected AlarmTimerWrapperBean buildWrapper(AlarmTimerBean alarmTimer) {
        AlarmTimerWrapperBean wrapperBean = new AlarmTimerWrapperBean();
        if (alarmTimer == null) {
            wrapperBean.setMode(0);
            //new timer
            AlarmTimerBean newTimer = new AlarmTimerBean();
            newTimer.setTime(currentTime());
            newTimer.setTimezoneId(TimeZone.getDefault().getID());
            wrapperBean.setAlarmTimerBean(newTimer);
            for (AlarmDpBean dpBean : dpBeans) {
                dpBean.setRealSelected(0);
            }
            wrapperBean.setAlarmDpBeanList(dpBeans);
        } else {
            wrapperBean.setMode(1);
            wrapperBean.setAlarmTimerBean(alarmTimer);
            wrapperBean.setAlarmDpBeanList(dpBeans);
        }
        // repeat mode 1 clears every weekday, 2 selects all of them
        switch (repeatMode) {
            case 1:
                wrapperBean.getAlarmTimerBean().setLoops("0000000");
                break;
            case 2:
                wrapperBean.getAlarmTimerBean().setLoops("1111111");
                break;
        }
        wrapperBean.setGwId(gwId);
        wrapperBean.setDevId(devId);
        return wrapperBean;
    }

    private String currentTime() {
        // Locale.US keeps ASCII digits, e.g. "09:05" in 24-hour form, whatever the device language
        // is.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.US);
        return format.format(new Date());
    }

    public void confirmDelete(final AlarmTimerBean alarmTimer) {
        // The dialog has one option, so index 0 is the only choice that deletes.
        FamilyDialogUtils.showSingleChooseDialog(activity, activity.getString(R.string.ty_simple_confirm_title), "", new String[]{activity.getString(R.string.operation_delete)}, true, new FamilyDialogUtils.SingleChooseListener() {
            @Override
            public void onChoose(int which) {
                switch (which) {
                    case 0:
                        deleteAlarm(alarmTimer);
                        break;
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onEvent(AlarmTimerEventModel eventModel) {
        L.d("AlarmPresenter", "onEvent");
        refreshAlarmList();
    }

    @Override
    public void onTimerModified(AlarmTimerBean timerBean, int status) {
        model.updateAlarmStatus(timerBean, status);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        if (familyService != null) {
            familyService.unregisterFamilyChangeObserver(familyChangeObserver);
        }
        if (model != null) {
            ((BaseModel) model).onDestroy();
        }
    }

    @Override
    public void onEventMainThread(UIUpdateEventModel event) {
        // Only events of type 10000 reload the home detail; others are ignored.
        if (event.getType() == 10000) {
            refreshFamily();
        }
    }

    public void refreshFamily() {
        if (familyService != null) {
            familyService.getHomeDetail(homeResultCallback, false);
        }

    }
}
