// Replacement for the vendor UI base's menu row data: title, subtitle and its colour (-1 the
// list's own), tag, target, whether the row opens something ("1") and whether it needs a token.
package com.tuyasmart.stencil.bean;

import com.tuya.smart.sdk.TuyaSdk;

public class IMenuBean {
    private String title;
    private String subTitle;
    private int subTitleColor = -1;
    private String tag;
    private String target;
    private String click;
    private String needToken;

    public IMenuBean() {
    }

    public IMenuBean(int titleResId, String subTitle, String click, String target) {
        this.title = TuyaSdk.getApplication().getString(titleResId);
        this.subTitle = subTitle;
        this.click = click;
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSubTitleColor() {
        return subTitleColor;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public boolean isClick() {
        return "1".equals(click);
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setNeedToken(String needToken) {
        this.needToken = needToken;
    }
}
