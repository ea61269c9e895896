/*
 * Builds each request with the same helper and sends it through Business.asyncRequest, so results
 * reach the given listener later rather than as return values. Single and bulk deletes share one
 * private call that sends a list of uuids.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.conga_activity.bean.ActivityBean;
import com.tuya.smart.conga_activity.bean.ActivityUiBean;
import com.tuya.smart.conga_activity.bean.MapDataBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A robot's cleaning records in the cloud: a page of 30 from an offset, deleting one or several,
 * and the map of one.
 */
public class ActivityBusiness extends Business {

    /**
     * Every request names the robot by devId and requires a logged-in session.
     */
    private static ApiParams params(String apiName, String devId) {
        ApiParams params = new ApiParams(apiName, "1.0");
        params.setSessionRequire(true);
        params.putPostData("devId", devId);
        return params;
    }

    public void queryActivity(String devId, int offset, ResultListener<ActivityBean> listener) {
        ApiParams params = params("tuya.m.robot.clean.record.list", devId);
        // The offset counts records, not pages: 0, 30 and 60 fetch the first three pages of 30.
        params.putPostData("offset", offset);
        params.putPostData("limit", 30);
        asyncRequest(params, ActivityBean.class, listener);
    }

    public void deleteActivity(String devId, String uuid, ResultListener<String> listener) {
        // Wraps the uuid in an immutable one-element list.
        delete(devId, Collections.singletonList(uuid), listener);
    }

    /** Deletes the records among the rows; date headers have no uuid. */
    public void clearActivities(String devId, List<ActivityUiBean> activities, ResultListener<String> listener) {
        List<String> uuids = new ArrayList<>();
        for (ActivityUiBean activity : activities) {
            // Header rows are skipped; if only headers are given, an empty list is still sent.
            if (activity.getUuid() != null) {
                uuids.add(activity.getUuid());
            }
        }
        delete(devId, uuids, listener);
    }

    /** The answer is how many records were deleted. */
    private void delete(String devId, List<String> uuids, ResultListener<String> listener) {
        ApiParams params = params("tuya.m.robot.clean.record.delete", devId);
        params.putPostData("uuids", uuids);
        asyncRequest(params, String.class, listener);
    }

    public void getMapData(String devId, int mapId, ResultListener<MapDataBean> listener) {
        ApiParams params = params("tuya.m.robot.clean.record.map", devId);
        params.putPostData("mapId", mapId);
        asyncRequest(params, MapDataBean.class, listener);
    }
}
