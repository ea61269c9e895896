// Replacement for the vendor's family-change observer: onCurrentHomeChanged(homeId, name) when
// the current home changes, onNoHome() when the user has no home.
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.List;

public interface OnFamilyChangeExObserver {
    void a(boolean changed);

    void onNoHome();

    void a(List<HomeBean> homes, HomeBean select);

    void a(long homeId, String homeName, boolean flag);

    void c(String homeName);

    void onCurrentHomeChanged(long homeId, String homeName);
}
