/*
 * Keeps the chosen item in currentPosition and scrolls the list so that item sits in the middle
 * row. setWheelAdapter has to come first, since setWheelData, setLoop and setWheelClickable all
 * call the adapter. setWheelSize must come before setWheelData, which passes the size on and
 * measures a row with it. The measured row height fixes the view's height and sizes the
 * background.
 */
package com.tuya.smart.conga_panel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import java.util.List;

import unnamed.LoopAdapter2;
import unnamed.WheelDrawableFactory;

/**
 * A wheel: a list of wheelSize rows whose middle row holds the chosen item. A drag or fling settles
 * on a row, and the background marks the middle row in the chosen style.
 */
public class WheelView<T> extends ListView implements IWheelView<T> {

    public enum Style {
        None, Common, Holo
    }

    /**
     * The background's colour and the middle row's border; -1 keeps the style's own.
     */
    public static class Config {
        public int backgroundColor = -1;
        public int borderColor = -1;
        public int borderWidth = -1;
    }

    private LoopAdapter2<T> adapter;
    private List<T> data;
    private int wheelSize = 3;
    private int itemHeight;
    private int currentPosition;
    private boolean loop;
    private Style skin = Style.None;
    private Config config = new Config();

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE && getChildCount() > 0) {
                    View top = getChildAt(0);
                    // Rounds to the nearest row: with 60-pixel rows, a top row moved up 35 pixels
                    // gives 70 > 60, so the next row counts as the top one.
                    int row = getFirstVisiblePosition() + (-top.getTop() * 2 > top.getHeight() ? 1 : 0);
                    // In loop mode, the middle row's adapter position is reduced to an item index;
                    // otherwise the top row's position is taken as the item.
                    setSelection(loop ? (row + wheelSize / 2) % data.size() : row);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setWheelAdapter(LoopAdapter2<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
    }

    public void setWheelData(List<T> data) {
        this.data = data;
        adapter.setVisibleCount(wheelSize);
        adapter.setData(data);
        if (!data.isEmpty()) {
            // Measures the row at the middle index with no size limit, and uses its height for
            // every row.
            View row = adapter.getView(wheelSize / 2, null, this);
            row.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            itemHeight = row.getMeasuredHeight();
        }
        setSelection(0);
        requestLayout();
    }

    public void setSkin(Style skin) {
        this.skin = skin;
        refreshBackground();
    }

    public void setStyle(Config config) {
        this.config = config;
        refreshBackground();
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
        adapter.setLooping(loop);
    }

    /** The middle row takes clicks. */
    public void setWheelClickable(boolean clickable) {
        adapter.setSelectable(clickable);
    }

    /** Turns the wheel to the item, within the first and the last. */
    @Override
    public void setSelection(int position) {
        // Clamps the position into the data: with 10 items, 12 becomes 9 and -3 becomes 0.
        currentPosition = Math.max(0, Math.min(position, getWheelCount() - 1));
        adapter.setSelectedPosition(currentPosition);
        // In loop mode, starts from a multiple of the data size near half the int range, so the
        // list can turn far both ways. With 10 items and wheelSize 3, position 4 puts adapter row
        // 1073741823 on top, and row 1073741824, which mod 10 is 4, in the middle.
        int middle = loop ? Integer.MAX_VALUE / 2 / data.size() * data.size() : wheelSize / 2;
        setSelectionFromTop(middle + currentPosition - wheelSize / 2, 0);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public int getWheelCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight > 0) {
            // Forces the height to whole rows; for example, 3 rows of 48 pixels give 144.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshBackground();
    }

    private void refreshBackground() {
        // Skipped until the view is laid out and a row has been measured; onSizeChanged calls it
        // again at that point.
        if (getWidth() > 0 && itemHeight > 0) {
            setBackground(WheelDrawableFactory.createDrawable(skin, getWidth(), getHeight(), config, wheelSize, itemHeight));
        }
    }
}
