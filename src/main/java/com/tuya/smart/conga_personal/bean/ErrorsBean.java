/*
 * Holds one page of history for a single data point; a reader keeps asking for pages while hasNext
 * is true and reads the int value of each report.
 */
package com.tuya.smart.conga_personal.bean;

import java.util.List;

/**
 * One page of a robot's reports of one data point: each value, and whether more pages follow.
 */
public class ErrorsBean {
    private List<DpsBean> dps;
    private boolean hasNext;

    public List<DpsBean> getDps() {
        return dps;
    }

    public void setDps(List<DpsBean> dps) {
        this.dps = dps;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public static class DpsBean {
        /**
         * 0 unless it is set.
         */
        private int value;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
