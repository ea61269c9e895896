/*
 * Loads the list of time zones for selection and saves the user's chosen zone, reporting each
 * result to the handler. Loading shows a dialog, stores the received list and posts code 2, or
 * code 1 on failure. Saving sends the id to the server and, once accepted, records it locally and
 * on the signed-in user before posting code 4, or code 3 on error. getTimeZones and
 * getCurrentTimeZone return only what these calls have stored.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.conga_personal.bean.TimezoneeBean;
import com.tuya.smart.conga_personal.model.ITimeZoneInter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.ArrayList;
import java.util.List;

public class TimeZoneModel extends BaseModel implements ITimeZoneInter.ITimeZoneModel {

    final private String tag = "TimeZoneModel";


    /**
     * Replaced by the list a successful load returns; it may become null if the response carries
     * none.
     */
    private List<TimezoneeBean> timezones = new ArrayList<>();
    /**
     * Changed only by a successful save in this model's lifetime.
     */
    private String currentTimezone = "";
    TimezoneBusiness timezoneModel;

    public TimeZoneModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        timezoneModel = new TimezoneBusiness();
    }

    /**
     * 加载时区列表
     */
    @Override
    public void loadTimeZones() {
        LoadingDialog.show(mContext, R.string.loading);
        timezoneModel.getTimezones(new Business.ResultListener<ArrayList<TimezoneeBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<TimezoneeBean> timezoneeBeans, String s) {
                handleFailure( businessResponse,  timezoneeBeans,  s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<TimezoneeBean> timezoneeBeans, String s) {
                handleSuccess( businessResponse,  timezoneeBeans,  s);
            }

            public void handleFailure(BusinessResponse businessResponse, ArrayList<TimezoneeBean> timezoneeBeans, String s) {
                LoadingDialog.dismiss();
                // The error code and message are taken from the response, not from the listener
                // arguments.
                resultError(1, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            public void handleSuccess(BusinessResponse businessResponse, ArrayList<TimezoneeBean> timezoneeBeans, String s) {
                LoadingDialog.dismiss();
                // The list is stored before code 2 is sent, so a handler can read it with
                // getTimeZones.
                timezones = timezoneeBeans;
                resultSuccess(2, null);
            }
        });
    }

    /**
     * 获取当前所有时区
     */
    @Override
    public List<TimezoneeBean> getTimeZones() {
        // A null list is returned as a new empty list, so callers need not check for null.
        return timezones != null ? timezones : new ArrayList<TimezoneeBean>();
    }

    /**
     * 保存时区
     */
    @Override
    public void saveTimeZone(final String timezoneId) {
        // A null or empty id sends no request and posts no message.
        if (!TextUtils.isEmpty(timezoneId)) {

            TuyaHomeSdk.getUserInstance().updateTimeZone(timezoneId, new IResultCallback() {
                @Override
                public void onError(String code, String error) {
                    resultError(3, code, error);
                }

                @Override
                public void onSuccess() {
                    // The id is recorded locally and on the SDK's user only after the server
                    // accepts it.
                    saveTimezone(timezoneId);
                    TuyaHomeSdk.getUserInstance().getUser().setTimezoneId(timezoneId);
                    resultSuccess(4, null);
                }
            });

        }
    }

    private void saveTimezone(String timezoneId) {
        currentTimezone = timezoneId;
    }

    /**
     * 获取用户保存的时区
     */
    @Override
    public String getCurrentTimeZone() {
        return currentTimezone;
    }


    @Override
    public void onDestroy() {
        // Releases the pending time-zone list request; the save call does not go through this
        // object.
        timezoneModel.onDestroy();
    }
}
