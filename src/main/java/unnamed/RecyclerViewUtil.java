/*
 * Turns off nested scrolling on a list, so that its scrolling parent takes the scroll gestures
 * instead.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that sits in a scrolling page with others: the page scrolls, not the list.
 */
public class RecyclerViewUtil {

    public static void setup(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
    }
}
