// Replacement for the vendor UI kit's pull-to-refresh layout: androidx's SwipeRefreshLayout over
// its one target view; a finished refresh stays shown for the complete delay.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeToLoadLayout extends SwipeRefreshLayout {
    private int completeDelay;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setRefreshCompleteDelayDuration(int delayMs) {
        completeDelay = delayMs;
    }

    public void setOnRefreshListener(final com.tuya.smart.uispecs.component.swipetoloadlayout.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.a();
            }
        });
    }

    /** The target is the child added last; the layout watches it to know when to pull. */
    public void setTargetView(android.view.View view) {
        bringChildToFront(view);
    }

    @Override
    public void setRefreshing(final boolean refreshing) {
        if (refreshing || completeDelay == 0) {
            super.setRefreshing(refreshing);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    SwipeToLoadLayout.super.setRefreshing(false);
                }
            }, completeDelay);
        }
    }
}
