// Part of the swipe menu replacement (see SwipeMenuRecyclerView in stubs/): the click on a menu
// button, with the row's adapter position and the button's position in the menu.
package unnamed;

import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

public class SwipeMenuClick {
    /** The menus open on the right of a row. */
    public static final int RIGHT_DIRECTION = -1;
    private final SwipeMenuRecyclerView list;
    private final int adapterPosition;
    private final int menuPosition;

    public SwipeMenuClick(SwipeMenuRecyclerView list, int adapterPosition, int menuPosition) {
        this.list = list;
        this.adapterPosition = adapterPosition;
        this.menuPosition = menuPosition;
    }

    public void closeMenu() {
        list.close();
    }

    /**
     * Always RIGHT_DIRECTION here, whatever side the menu was opened on.
     */
    public int getDirection() {
        return RIGHT_DIRECTION;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getMenuPosition() {
        return menuPosition;
    }
}
