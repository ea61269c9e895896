/*
 * The schedule presenter receives timer results through mHandler. List, delete and status-update
 * requests go out through one Business instance, and each reply becomes a message whose what code
 * gives the outcome. The codes are 99 for the list (timers in the Bundle under key_refresh_data),
 * 97 for a delete, 95 for a status change, 96 for a failed status change, and 98 for any other
 * failure. timerParams is shared with the setting models, so every timer request has the same
 * version and session flag. onDestroy passes destruction on to the Business instance.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.conga_schedule.model.IAlarmModel;

import java.util.ArrayList;

/**
 * The timers of one robot in the cloud; the answers go to the presenter's handler.
 */
public class DeviceAlarmModel extends BaseModel implements IAlarmModel {
    protected final Business business = new Business();

    /**
     * devId is not stored; getAlarmList takes the id to list from its argument instead.
     */
    public DeviceAlarmModel(Context context, SafeHandler handler, String devId) {
        super(context, handler);
    }

    /**
     * Package-private and static, so DeviceAlarmSettingModel in the same package builds its
     * requests the same way.
     */
    static ApiParams timerParams(String apiName) {
        ApiParams params = new ApiParams(apiName, "1.0");
        params.setSessionRequire(true);
        return params;
    }

    @Override
    public void getAlarmList(String gwId) {
        ApiParams params = timerParams("tuya.m.timer.list");
        // The id goes to the cloud as bizId; GroupAlarmModel passes its group id through here.
        params.putPostData("bizId", gwId);
        business.asyncArrayList(params, AlarmTimerBean.class, new Business.ResultListener<ArrayList<AlarmTimerBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<AlarmTimerBean> result, String apiName) {
                // List and delete failures share code 98, so the handler cannot tell from the code
                // alone which request failed.
                resultError(98, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<AlarmTimerBean> result, String apiName) {
                // The timers travel in the message's Bundle, so the handler reads them back with
                // getParcelableArrayList("key_refresh_data").
                Message msg = Message.obtain(mHandler, 99);
                Bundle data = new Bundle();
                data.putParcelableArrayList("key_refresh_data", result);
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        });
    }

    @Override
    public void deleteAlarm(final AlarmTimerBean timer) {
        ApiParams params = timerParams("tuya.m.timer.remove");
        params.putPostData("timerId", timer.getTimerId());
        business.asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                resultError(98, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                // Success reports the timer the caller passed, not the reply, so the handler knows
                // which entry was removed.
                resultSuccess(97, timer);
            }
        });
    }

    @Override
    public void updateAlarmStatus(final AlarmTimerBean timer, final int status) {
        ApiParams params = timerParams("tuya.m.timer.status.update");
        params.putPostData("timerId", timer.getTimerId());
        params.putPostData("status", status);
        business.asyncRequest(params, AlarmTimerBean.class, new Business.ResultListener<AlarmTimerBean>() {
            @Override
            public void onFailure(BusinessResponse response, AlarmTimerBean result, String apiName) {
                // Failure puts the timer into the Result's obj next to the error, so the handler
                // knows whose status change failed.
                Message msg = MessageFactory.createMessage(96, response.getErrorCode(), response.getErrorMsg());
                ((Result) msg.obj).obj = timer;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(BusinessResponse response, AlarmTimerBean result, String apiName) {
                // The new status is written to the local bean only after the cloud accepts it; on
                // failure the bean keeps its old status.
                timer.setStatus(status);
                resultSuccess(95, timer);
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
