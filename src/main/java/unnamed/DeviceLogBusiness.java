package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.conga_personal.bean.ErrorsBean;

/**
 * Requests for the device history and operation log.
 */
public class DeviceLogBusiness extends Business {

    /**
     * Reset history.
     *
     * @param deviceId the device id
     * @param listener the listener
     */
    public void resetHistory(String deviceId, ResultListener<String> listener) {
        // Clears the stored history of the given device.
        ApiParams apiParams = new ApiParams("tuya.m.dp.history.reset", "1.0");
        apiParams.putPostData("devId", deviceId);
        asyncRequest(apiParams, String.class, listener);
    }


    /**
     * Fetch operate logs.
     *
     * @param devId    the dev id
     * @param dpIds    the dp ids
     * @param page     the offset
     * @param pageSize the limit
     * @param listener the listener
     */
    public void fetchOperateLogs(String devId, String dpIds, int page, int pageSize, ResultListener<ErrorsBean> listener) {
        ApiParams mApiParams = new ApiParams("m.smart.operate.log", "2.0");
        mApiParams.putPostData("devId", devId);
        // dpIds is a single string that is sent as-is. The caller formats any list.
        mApiParams.putPostData("dpIds", dpIds);
        // page and pageSize are sent unchanged as offset and limit. No conversion between page
        // numbers and item offsets happens here.
        mApiParams.putPostData("offset", page);
        mApiParams.putPostData("limit", pageSize);
        asyncRequest(mApiParams, ErrorsBean.class, listener);
    }

    /**
     * This only forwards to Business.onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
