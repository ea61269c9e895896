/*
 * Holds one answer of ActivityBusiness.queryActivity, parsed from the cloud's JSON. The records
 * list and totalCount are read together to page through a robot's cleaning history.
 */
package com.tuya.smart.conga_activity.bean;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * A page of a robot's cleaning records, newest first, and how many records there are in all. Each
 * record carries the data points the robot reported with it; "15" describes the cleaning.
 */
public class ActivityBean {
    private List<DatasBean> datas;
    /**
     * Compared with the number of records fetched so far, it tells whether another page of 30
     * remains.
     */
    private int totalCount;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DatasBean> datas) {
        this.datas = datas;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public static class DatasBean {
        private String uuid;
        /**
         * One JSON object for each reported data point, kept unparsed.
         */
        private JSONObject[] dps;

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public JSONObject[] getDps() {
            return dps;
        }

        public void setDps(JSONObject[] dps) {
            this.dps = dps;
        }
    }
}
