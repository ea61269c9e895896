/*
 * Fetches the timezone list with a session-bound request, parsing the reply into an ArrayList of
 * TimezoneeBean for the listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.conga_personal.bean.TimezoneeBean;

import java.util.ArrayList;

public class TimezoneBusiness extends Business {
    private final String timezoneListApi = "tuya.m.timezone.list";
    private final String timezoneUpdateApi = "tuya.m.user.timezone.update";

    public void getTimezones(ResultListener<ArrayList<TimezoneeBean>> listener) {
        ApiParams apiParams = new ApiParams(timezoneListApi, "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, TimezoneeBean.class, listener);
    }
}
