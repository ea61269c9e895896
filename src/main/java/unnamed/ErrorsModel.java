package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.conga_personal.bean.ErrorsBean;

/**
 * Model for the device error log.
 */
public class ErrorsModel extends BaseModel {

    private final String tag = "ErrorsModel";
    private final DeviceLogBusiness business;

    /**
     * Instantiates a new errors model.
     *
     * @param context the context
     * @param handler the handler
     */
    public ErrorsModel(Context context, SafeHandler handler) {
        super(context, handler);
        business = new DeviceLogBusiness();
    }

    /**
     * Reset history.
     *
     * @param deviceId the device id
     */
    public void resetHistory(String deviceId) {
        business.resetHistory(deviceId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                // Result codes used by this model: 0 logs fetched, 1 fetch failed, 2 history
                // reset, 3 reset failed. Receivers must use the same numbers.
                resultError(3, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                // Success carries no payload, only code 2.
                resultSuccess(2, null);
            }
        });
    }

    /**
     * Fetch logs.
     *
     * @param deviceId the device id
     * @param page     the offset
     * @param pageSize the limit
     */
    public void fetchLogs(String deviceId, int page, int pageSize) {
        // Only operation logs for dp "18" are requested.
        business.fetchOperateLogs(deviceId, "18", page, pageSize, new Business.ResultListener<ErrorsBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ErrorsBean bizResult, String apiName) {
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ErrorsBean bizResult, String apiName) {
                // The parsed ErrorsBean is passed on unchanged with code 0.
                resultSuccess(0, bizResult);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the request object is destroyed here. BaseModel.onDestroy is not called.
        business.onDestroy();
    }
}
