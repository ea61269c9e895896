package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.Business;

public class TimeZoneBusiness extends Business {
    private static String apiTimezoneUpdate = "tuya.m.device.timezone.update";

    /**
     * Posts the device id as devId and the zone from TyCommonUtil as timezoneId, using API version
     * "1.0". The request is asynchronous and returns nothing here.
     */
    public void updateTimezone(String devId) {
        ApiParams apiParams = new ApiParams(apiTimezoneUpdate, "1.0");
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("timezoneId", TyCommonUtil.getTimeZoneId());
        asyncRequest(apiParams);
    }
}
