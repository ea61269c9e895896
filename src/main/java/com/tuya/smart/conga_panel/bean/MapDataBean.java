/*
 * Holds one page of the latest map as the cloud returns it. A reader keeps requesting while
 * hasNext is true, each time starting from the startRow of the page before, and collects every
 * page's dataList.
 */
package com.tuya.smart.conga_panel.bean;

import java.util.List;

/**
 * A page of a robot's latest map: hex point groups "xxyytt", and where the next page starts.
 */
public class MapDataBean {
    private int subRecordId;
    private List<String> dataList;
    private boolean hasNext;
    /**
     * Cursor text that is handed back with the request for the next page.
     */
    private String startRow;

    public int getSubRecordId() {
        return subRecordId;
    }

    public void setSubRecordId(int subRecordId) {
        this.subRecordId = subRecordId;
    }

    public List<String> getDataList() {
        return dataList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getStartRow() {
        return startRow;
    }

    public void setStartRow(String startRow) {
        this.startRow = startRow;
    }
}
