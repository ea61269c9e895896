/*
 * Each method builds an ApiParams for one cloud API at version 1.0 and marks it as needing the
 * session. It then hands the params to Business.asyncRequest with the class to parse the reply
 * into. The listener receives the parsed result asynchronously: a UserExBean, a PushStatusBean, or
 * a Boolean for the update.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuyasmart.stencil.bean.UserExBean;
import com.tuyasmart.stencil.bean.push.PushStatusBean;

/**
 * The account's requests: its extra information, and whether this phone gets pushes.
 */
public class BusinessModel extends Business {

    public void fetchUserExBean(ResultListener<UserExBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.user.ex.info.get", "1.0");
        // The request carries the logged-in user's session, so these calls only make sense once a
        // user is logged in.
        apiParams.setSessionRequire(true);
        asyncRequest(apiParams, UserExBean.class, listener);
    }

    public void getPushStatus(String deviceId, ResultListener<PushStatusBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.push.status.get", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("deviceId", deviceId);
        asyncRequest(apiParams, PushStatusBean.class, listener);
    }

    public void updatePushStatus(String deviceId, int isPushEnable, ResultListener<Boolean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.push.status.update", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("deviceId", deviceId);
        // isPushEnable goes to the cloud as the int the caller passes; this method does no
        // checking or mapping of the value.
        apiParams.putPostData("isPushEnable", isPushEnable);
        asyncRequest(apiParams, Boolean.class, listener);
    }
}
