/*
 * Adding and updating a timer differ only in the API name and the result codes. Both go through
 * save, which serialises the inner timer bean to JSON with fastjson and posts it with the target
 * id as bizId. On success it sends the handler the bean parsed from the reply, and on failure the
 * cloud's error. The group subclass reuses save with its own id and success codes.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.conga_schedule.model.IAlarmSettingModel;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

/**
 * Saves a robot's timer in the cloud: added 12 (else 13), updated 14 (else 15).
 */
public class DeviceAlarmSettingModel extends BaseModel implements IAlarmSettingModel {
    private final Business business = new Business();

    public DeviceAlarmSettingModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void addAlarm(AlarmTimerWrapperBean wrapper) {
        // The device variant uses the wrapper's own devId as bizId.
        save("tuya.m.timer.add", wrapper.getDevId(), wrapper, 12, 13);
    }

    @Override
    public void updateAlarm(AlarmTimerWrapperBean wrapper) {
        save("tuya.m.timer.update", wrapper.getDevId(), wrapper, 14, 15);
    }

    /**
     * Protected so the group subclass can pass its group id and codes; success and failure are
     * final because the callback reads them.
     */
    protected void save(String apiName, String bizId, AlarmTimerWrapperBean wrapper, final int success, final int failure) {
        ApiParams params = DeviceAlarmModel.timerParams(apiName);
        params.putPostData("bizId", bizId);
        // Only the inner AlarmTimerBean is sent, as a JSON string in the timer field.
        params.putPostData("timer", JSON.toJSONString(wrapper.getAlarmTimerBean()));
        business.asyncRequest(params, AlarmTimerBean.class, new Business.ResultListener<AlarmTimerBean>() {
            @Override
            public void onFailure(BusinessResponse response, AlarmTimerBean result, String apiName) {
                resultError(failure, response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, AlarmTimerBean result, String apiName) {
                // The handler gets the bean parsed from the cloud's reply, not the one that was
                // sent.
                resultSuccess(success, result);
            }
        });
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
