/*
 * Posts an asynchronous, session-bound request for a device's latest media from the given start
 * value, capped at 500 entries, and hands the parsed MapDataBean result to the listener.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.conga_panel.bean.MapDataBean;

public class MediaBusiness extends Business{

    public void queryLatestMedia(String devId, String start, Business.ResultListener<MapDataBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.device.media.latest", "2.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("devId", devId);
        apiParams.putPostData("start", start);
        apiParams.putPostData("size", 500);
        asyncRequest(apiParams, MapDataBean.class, listener);
    }
}
