// Replacement for the vendor UI kit's pull-to-refresh header: the view above the list that
// SwipeToLoadLayout moves and tells each step of a pull.
package com.tuya.smart.uispecs.component.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class SwipeRefreshHeaderLayout extends FrameLayout {

    public SwipeRefreshHeaderLayout(Context context) {
        super(context);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The pull starts. */
    public abstract void onPrepare();

    /** The header is pulled out by offset pixels; complete once the refresh is over. */
    public abstract void onMove(int offset, boolean complete, boolean automatic);

    /** The refresh runs. */
    public abstract void onRefresh();

    /** The header is let go far enough to refresh. */
    public abstract void onRelease();

    /** The refresh is over. */
    public abstract void onComplete();

    /** The header is back out of sight. */
    public abstract void onReset();
}
