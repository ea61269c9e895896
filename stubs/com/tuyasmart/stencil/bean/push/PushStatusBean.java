// Replacement for the vendor UI base's push status bean: "1" when this phone gets pushes.
package com.tuyasmart.stencil.bean.push;

public class PushStatusBean {
    private String isPushEnable;

    public String getIsPushEnable() {
        return isPushEnable;
    }

    public void setIsPushEnable(String isPushEnable) {
        this.isPushEnable = isPushEnable;
    }
}
