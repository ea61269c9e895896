// Replacement for the vendor UI kit's swipe menu creator: fills a row's left and right menus.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType);
}
