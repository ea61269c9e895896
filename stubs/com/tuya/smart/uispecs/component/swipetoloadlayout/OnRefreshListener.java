// Replacement for the vendor UI kit's pull-to-refresh listener: onRefresh() when the user pulls.
package com.tuya.smart.uispecs.component.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
