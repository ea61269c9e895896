/*
 * Connects an activity-record screen to the backend and to one live device. Queries, single
 * deletes and bulk clears go through ActivityBusiness. The delete and clear paths first ask for
 * confirmation, then show a loading dialog and report back through IActivityView or a toast.
 * initDevice attaches devListener to one device at a time so that certain data-point updates reach
 * the view as new records, and onDestroy detaches it. refreshActivities fetches the home through
 * the family service and hands it to the view via homeResultCallback.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.conga_activity.bean.ActivityBean;
import com.tuya.smart.conga_activity.bean.ActivityUiBean;
import com.tuya.smart.conga_activity.view.IActivityView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

public class ActivityPresenter extends BasePresenter {
    private IActivityView activityView;
    private ActivityBusiness activityBusiness;
    private Context context;

    /**
     * Current device whose listener is registered; initDevice replaces it and onDestroy releases
     * its listener.
     */
    private ITuyaDevice device;
    /**
     * Looked up once in the constructor; refreshActivities does nothing while it is null.
     */
    private AbsFamilyService familyService;

    /**
     * Only onDpUpdate acts; removal, online, network and info changes are ignored.
     */
    private IDevListener devListener=new IDevListener() {
        @Override
        public void onDpUpdate(String devId, String dpStr) {
            JSONObject json = JSONObject.parseObject(dpStr);
            // Forwards the raw dpStr, not the parsed object, and only when key 15 has a non-empty
            // value and is the sole key. For example {"15":"x"} passes, while {"15":"x","1":true}
            // does not.
            if (!TextUtils.isEmpty(json.getString("15"))&&json.keySet().size()==1){
                activityView.onRecordReported(dpStr);
            }
        }

        @Override
        public void onRemoved(String devId) {

        }

        @Override
        public void onStatusChanged(String devId, boolean online) {

        }

        @Override
        public void onNetworkStatusChanged(String devId, boolean status) {

        }

        @Override
        public void onDevInfoUpdate(String devId) {

        }
    };
    /**
     * Used by refreshActivities. Both outcomes dismiss the loading dialog, although
     * refreshActivities does not show it itself.
     */
    ITuyaHomeResultCallback homeResultCallback = new ITuyaHomeResultCallback() {
        @Override
        public void onSuccess(HomeBean bean) {
            LoadingDialog.dismiss();
            activityView.showHome(bean);

        }

        @Override
        public void onError(String errorCode, String errorMsg) {
            LoadingDialog.dismiss();
            ToastUtils.showToast(context,errorMsg);
        }
    };
    public ActivityPresenter(Context context, IActivityView view) {
        super(context);
        this.context = context;
        activityBusiness = new ActivityBusiness();
        // Fetched by class name from the service registry; the cast assumes the registered service
        // is an AbsFamilyService.
        familyService= (AbsFamilyService)ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        this.activityView = view;
    }

    /**
     * Results arrive in activityResultListener. Any failure shows the same fixed error prompt,
     * whatever the error.
     */
    public void queryActivity(String devId, int offset) {
        activityBusiness.queryActivity(devId, offset, activityResultListener);
    }

    /**
     * Nothing is sent unless the dialog is confirmed. On success, the view removes the row at the
     * position passed in here, not a value taken from the response; failure hides the dialog and
     * toasts the message.
     */
    public void confirmDeleteActivity(final String devId, final String uuid, final int position){
        FamilyDialogUtils.showConfirmDialog(context,"",context.getString(R.string.confirm_delete),
                new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                // Shown only after confirmation; of the two outcomes below, only the failure path
                // dismisses it.
                LoadingDialog.show(context,"");
                activityBusiness.deleteActivity(devId, uuid, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                        handleFailure(bizResponse, result, apiName);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                        handleSuccess(bizResponse, result, apiName);
                    }
                    private void handleSuccess(BusinessResponse bizResponse, String result, String apiName){
                        activityView.removeActivity(position);
                    }
                    private void handleFailure(BusinessResponse bizResponse, String result, String apiName){
                        LoadingDialog.dismiss();
                        ToastUtils.showToast(context, bizResponse.getErrorMsg());
                    }
                });
            }
        });
    }

    /**
     * Shared by every queryActivity call, so responses for any device or offset arrive through the
     * same callbacks. On success the whole bean goes to the view unchanged.
     */
    Business.ResultListener<ActivityBean> activityResultListener=new Business.ResultListener<ActivityBean>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, ActivityBean activityResponseBean, String apiName) {
            showSelectRobotHint(bizResponse, activityResponseBean, apiName);
        }

        private void showSelectRobotHint(BusinessResponse bizResponse, ActivityBean activityResponseBean, String apiName){
            activityView.showError("Please confirm whether the robot is selected?");
        }
        @Override
        public void onSuccess(BusinessResponse bizResponse, ActivityBean activityResponseBean, String apiName) {
            loadSuccess(bizResponse, activityResponseBean, apiName);
        }

        private void loadSuccess(BusinessResponse bizResponse, ActivityBean activityResponseBean, String apiName) {
            activityView.showActivity(activityResponseBean);
        }

    };
    /**
     * Unregisters the previous device's listener before creating the new instance, so only one
     * device feeds devListener. If creation throws, the exception is only printed, and device
     * still points at the earlier instance whose listener was already removed.
     */
    public void initDevice(String devId) {
        L.e("devId", devId);
        try {
            if (this.device != null) {
              device.unRegisterDevListener();
          }
            this.device = TuyaHomeSdk.newDeviceInstance(devId);
            this.device.registerDevListener(devListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the device listener after the base teardown; the device reference itself is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (device != null) {
            device.unRegisterDevListener();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }
    
    /**
     * Requests home detail with the flag false; the result goes to homeResultCallback.
     */
    public void refreshActivities() {
        if (this.familyService != null) {
            familyService.getHomeDetail(homeResultCallback,false);
        }
    }

    /**
     * A null or empty list returns before any dialog is shown, so no request is made.
     */
    public void confirmClearActivities(final String devId, final List<ActivityUiBean> activities){
        if (activities == null || activities.size() <= 0) {
            return;
        }
        FamilyDialogUtils.showConfirmDialog(context,"",context.getString(R.string.ty_activity_clear), new FamilyDialogUtils.ConfirmListener() {
            @Override
            public void onConfirmClick() {
                LoadingDialog.show(context,"");
                activityBusiness.clearActivities(devId, activities, new Business.ResultListener<String>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
                        handleFailure(bizResponse, result, apiName);
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
                        handleSuccess(bizResponse, result, apiName);
                    }
                    private void handleFailure(BusinessResponse bizResponse, String result, String apiName){

                        LoadingDialog.dismiss();
                        ToastUtils.showToast(context,bizResponse.getErrorMsg());
                    }
                    // On success the view is told to hide loading; failure dismisses the dialog
                    // directly and toasts the server message.
                    private void handleSuccess(BusinessResponse bizResponse, String result, String apiName){
                        activityView.hideLoading();
                    }
                });
            }
        });
    }

}
