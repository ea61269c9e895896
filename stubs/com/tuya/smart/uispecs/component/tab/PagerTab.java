// Replacement for the vendor UI kit's PagerTab: a row of the pager's page titles; a tab click
// turns to its page, and the current page's tab is blue, with a blue line under it when the
// indicator is on (mode 0: the tab's width, other modes: the title's width).
package com.tuya.smart.uispecs.component.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class PagerTab extends LinearLayout {
    private static final int SELECTED = 0xFF3EB1C8;
    private final ViewPager pager;
    private final Paint paint = new Paint();
    private boolean hasIndicator;
    private int indicatorMode;

    public PagerTab(Context context, ViewPager pager) {
        super(context);
        this.pager = pager;
        setWillNotDraw(false);
        paint.setColor(SELECTED);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    public void setHasIndicator(boolean hasIndicator) {
        this.hasIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorMode(int indicatorMode) {
        this.indicatorMode = indicatorMode;
        invalidate();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(0, 24, 0, 24);
            final int page = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(pager.getCurrentItem());
    }

    private void select(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            title.setSelected(i == page);
            title.setTextColor(i == page ? SELECTED : Color.GRAY);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextView tab = (TextView) getChildAt(pager.getCurrentItem());
        if (hasIndicator && tab != null) {
            float inset = indicatorMode == 0 ? 0 : (tab.getWidth() - tab.getPaint().measureText(tab.getText().toString())) / 2;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - 6, tab.getRight() - inset, getHeight(), paint);
        }
    }
}
