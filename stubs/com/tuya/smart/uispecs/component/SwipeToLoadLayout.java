// Replacement for the vendor UI kit's pull-to-refresh layout: a downward drag on its target, while
// the target is at its top, pulls the header (its SwipeRefreshHeaderLayout child) into sight;
// let go past the header's height, it refreshes until setRefreshing(false), and a finished
// refresh stays shown for the complete delay.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

public class SwipeToLoadLayout extends FrameLayout {
    private final int touchSlop;
    private SwipeRefreshHeaderLayout header;
    private View target;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private int completeDelay;
    private float downY;
    private int offset;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof SwipeRefreshHeaderLayout) {
                header = (SwipeRefreshHeaderLayout) getChildAt(i);
            }
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshCompleteDelayDuration(int delayMs) {
        completeDelay = delayMs;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** The view that the header pulls down, one of the children. */
    public void setTargetView(View view) {
        target = view;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing) {
            this.refreshing = true;
            move(header.getHeight());
            header.onRefresh();
            listener.onRefresh();
        } else if (!refreshing && this.refreshing) {
            this.refreshing = false;
            header.onComplete();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    move(0);
                    header.onReset();
                }
            }, completeDelay);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing && offset == 0
                && ev.getY() - downY > touchSlop && !target.canScrollVertically(-1)) {
            header.onPrepare();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                move((int) Math.max(0, (ev.getY() - downY) / 2));
                header.onMove(offset, false, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset >= header.getHeight()) {
                    header.onRelease();
                    setRefreshing(true);
                } else {
                    move(0);
                    header.onReset();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        move(offset);
    }

    private void move(int offset) {
        this.offset = offset;
        header.setTranslationY(offset - header.getHeight());
        target.setTranslationY(offset);
    }
}
