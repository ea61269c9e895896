// Replacement for the vendor SDK's cached data API, read from StandInCloud.
package com.tuya.smart.home.sdk;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataApi {

    public HomeBean getHomeBean(long homeId) {
        return StandInCloud.get().homes.get(homeId);
    }

    public DeviceBean getDeviceBean(String devId) {
        return StandInCloud.get().devices.get(devId);
    }

    public Map<String, Object> getDps(String devId) {
        DeviceBean device = getDeviceBean(devId);
        return device == null ? null : device.getDps();
    }

    public List<DeviceBean> getHomeDeviceList(long homeId) {
        HomeBean home = getHomeBean(homeId);
        return home == null ? new ArrayList<DeviceBean>() : home.getDeviceList();
    }

    /** The schema of the device's product, by data point id. */
    public Map<String, SchemaBean> getSchema(String devId) {
        DeviceBean device = getDeviceBean(devId);
        return device == null ? null : StandInCloud.get().schema(device.getProductId());
    }

    public ProductBean getProductBean(String productId) {
        return new ProductBean(productId, StandInCloud.get().schema(productId));
    }

    /** The stand-in cloud keeps no groups. */
    public GroupBean getGroupBean(long groupId) {
        // Every group id gives null in this stub, unlike the Tuya SDK, which answers a group it
        // holds in its cache for the home.
        return null;
    }
}
