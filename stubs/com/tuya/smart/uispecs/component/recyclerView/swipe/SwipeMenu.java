// Replacement for the vendor UI kit's swipe menu: the buttons on one side of a row.
package com.tuya.smart.uispecs.component.recyclerView.swipe;

import java.util.ArrayList;
import java.util.List;

import unnamed.SwipeMenuOption;

public class SwipeMenu {
    final List<SwipeMenuOption> options = new ArrayList<>();

    public void addMenuItem(SwipeMenuOption option) {
        options.add(option);
    }
}
