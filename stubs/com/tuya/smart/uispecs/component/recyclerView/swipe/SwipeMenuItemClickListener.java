// Replacement for the vendor UI kit's swipe menu listener: a button of an open menu was clicked.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import unnamed.SwipeMenuClick;

public interface SwipeMenuItemClickListener {
    void onItemClick(SwipeMenuClick menuClick);
}
