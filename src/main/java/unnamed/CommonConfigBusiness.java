package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.conga_personal.bean.CommonConfigBean;

/**
 * Requests the common app build configuration.
 */
public class CommonConfigBusiness extends Business {

    /**
     * Get common config.
     *
     * @param listener the listener
     */
    public void getCommonConfig(ResultListener<CommonConfigBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.app.build.common.get", "1.0");
        // This request needs no session, so it can run before the user is logged in.
        apiParams.setSessionRequire(false);
        asyncRequest(apiParams, CommonConfigBean.class, listener);
    }
}
