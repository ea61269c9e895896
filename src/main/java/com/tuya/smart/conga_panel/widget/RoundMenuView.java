/*
 * Draws a circular menu of equal pie slices around an optional central disc, and turns touches
 * into slice selections and clicks. onDraw recomputes the centre and core radius from the current
 * size and paints each slice, highlighting the one in selectedIndex. onTouchEvent reuses those
 * values to map a press to -1 for the core, a slice index, or -2 for outside, then fires the
 * matching click listener on a quick release. Items are appended with addItem and the core is set
 * up with setCore, and each of these calls invalidate. Touch handling runs only after
 * setCanTouch(true), which also switches the slice outlines from half-transparent to opaque white.
 */
package com.tuya.smart.conga_panel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RoundMenuView extends View {

    /**
     * Centre and coreRadius are only assigned in onDraw from the view size, so hit testing before
     * the first draw works with zeros.
     */
    private int centerX;
    private int centerY;
    private boolean showCore = true;
    /**
     * Half of one slice angle, written by onDraw and read by onTouchEvent so that hit testing uses
     * the same rotation as the drawn slices.
     */
    private float startAngle;
    /**
     * -2 means nothing selected, -1 the core disc, and 0 upward an index into items; onDraw and
     * the click dispatch both branch on these values.
     */
    private int selectedIndex = -2;

    private OnChildTouchClick touchListener;

    private List<MenuItem> items;
    private int coreColor;
    private int coreStrokeColor;
    private int coreStrokeWidth;
    private int coreFocusColor;

    private Bitmap coreImage;
    private View.OnClickListener coreClickListener;
    private int coreRadius;
    /**
     * Fraction of half the view width used as the core radius; a width of 400 with ratio 0.3 gives
     * a 60 px core.
     */
    private double radiusRatio;
    private long lastTouchTime;

    public void setOnChildTouchClick(OnChildTouchClick touchListener){
        this.touchListener = touchListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        coreRadius = (int) ((getWidth() / 2) * radiusRatio);

        // oval1 is inset 10 px and holds the slices and their outlines; oval2 is inset 20 px and
        // only carries the selection band.
        RectF oval1 = new RectF(10, 10, getWidth() - 10, getHeight() - 10);
        RectF oval2 = new RectF(20, 20, getWidth() - 20, getHeight() - 20);

        if(items != null && items.size() > 0){
            // Float division, so 7 items give slices of about 51.4 degrees that close the disc.
            float angle = 360f / items.size();
            // Offsetting by half a slice rotates the layout: with 4 items, slice 0 spans 45 to 135
            // degrees clockwise from the 3 o'clock zero that Canvas uses, so it is centred
            // straight down.
            startAngle = angle / 2;

            for(int i = 0; i < items.size(); i++){
                MenuItem item = items.get(i);
                Paint paint1 = new Paint();
                paint1.setAntiAlias(true);
                if(selectedIndex == i){
                    paint1.setColor(item.selectedColor);
                }
                else{
                    paint1.setColor(item.normalColor);
                }
                canvas.drawArc(oval1, startAngle + angle * i, angle, true, paint1);

                Paint paint2 = new Paint();
                paint2.setAntiAlias(true);
                paint2.setStyle(Paint.Style.STROKE);
                paint2.setColor(item.normalColor);
                // The selected slice gets a 20 px stroke in its normal colour along oval2, and
                // that band straddles the edge and overlaps the selected fill; a width of 0 draws
                // a hairline.
                if(selectedIndex == i){
                    paint2.setStrokeWidth(20);
                }
                else{
                    paint2.setStrokeWidth(0);
                }
                canvas.drawArc(oval2, startAngle + angle  * i , angle, item.useCenter, paint2);

                Paint strokePaint = new Paint();
                strokePaint.setAntiAlias(true);
                strokePaint.setStrokeWidth(item.strokeWidth);
                strokePaint.setStyle(Paint.Style.STROKE);
                // The outline is opaque white when touch is enabled and 50% alpha white when it is
                // not.
                if(canTouch){
                    strokePaint.setColor(Color.WHITE);
                }
                else{
                    strokePaint.setColor(0x80FFFFFF);
                }

                canvas.drawArc(oval1, startAngle + angle * i, angle, item.useCenter, strokePaint);
            }
        }

        // The core is drawn after the slices so it covers their centres, and it takes
        // coreFocusColor while it is pressed (selectedIndex -1).
        if(showCore){
            RectF rectF = new RectF(centerX - coreRadius, centerY - coreRadius, centerX + coreRadius, centerY + coreRadius);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeWidth(coreStrokeWidth);
            if(selectedIndex == -1){
                paint.setColor(coreFocusColor);
            }
            else{
                paint.setColor(coreColor);
            }
            canvas.drawArc(rectF, 0, 360, true, paint);

            Paint paint2 = new Paint();
            paint2.setAntiAlias(true);
            paint2.setStrokeWidth(coreStrokeWidth);
            paint2.setStyle(Paint.Style.STROKE);
            paint2.setColor(coreStrokeColor);
            canvas.drawArc(rectF, 0, 360, true, paint2);
        }
    }

    /**
     * Defaults to false, so the view ignores presses and draws dimmed outlines until
     * setCanTouch(true).
     */
    private boolean canTouch;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:{
                // When disabled the press is ignored, but the method still returns true, so the
                // gesture is consumed.
                if(!canTouch){
                    break;
                }
                lastTouchTime = new Date().getTime();
                float x = event.getX();
                float y = event.getY();
                int distance = (int) calculateDistance(centerX, centerY, x, y);

                // Within coreRadius selects the core, within half the width selects a slice, and
                // anything farther out clears the selection.
                if(distance <= coreRadius){
                    selectedIndex = -1;
                }
                else {
                    if (distance <= getWidth() / 2) {
                        float angle = 360f / items.size();
                        // calculateAngle gives degrees clockwise from straight up. Subtracting 90
                        // moves to the Canvas zero at 3 o'clock, subtracting startAngle lines up
                        // with slice 0, and adding 360 first keeps the modulo non-negative. With 4
                        // items, a press straight below the centre gives 180 + 360 - 90 - 45 =
                        // 405, then 405 % 360 = 45, and 45 / 90 selects slice 0.
                        int touchAngle = calculateAngle(centerX, centerY, x, y);
                        touchAngle += 360 - 90 - (int) startAngle;
                        touchAngle = touchAngle % 360;

                        selectedIndex = (int) (touchAngle / angle);
                    } else {
                        selectedIndex = -2;
                    }
                }

                if(touchListener != null){
                    touchListener.onChildTouchStart(selectedIndex);
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP:{
                // A release while touch is disabled falls out of the switch without notifying
                // anyone.
                if(canTouch){
                    // A release only counts as a click if it comes before a long press would.
                    if(new Date().getTime() - lastTouchTime < ViewConfiguration.getLongPressTimeout()){
                        View.OnClickListener clickListener = null;
                        if(selectedIndex == -1){
                            clickListener = this.coreClickListener;
                        }
                        else if(selectedIndex >= 0 && selectedIndex < items.size()){
                            clickListener = items.get(selectedIndex).clickListener;
                        }
                        if(clickListener != null){
                            clickListener.onClick(RoundMenuView.this);
                        }
                    }
                    if(touchListener != null){
                        touchListener.onChildTouchEnd(selectedIndex);
                    }
                    // The selection is cleared on every handled release, so the highlight
                    // disappears on the next draw.
                    selectedIndex = -2;
                    invalidate();
                    break;
                }
            }
        }
        // Always returns true, so the view keeps receiving the rest of any gesture that reaches
        // it.
        return true;
    }

    public RoundMenuView(Context context) {
        super(context);
    }

    public RoundMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Null items are ignored. The list is created on the first add, so until then onDraw draws no
     * slices.
     */
    public void addItem(MenuItem item){
        if(item == null){
            return;
        }
        if(items == null){
            items = new ArrayList<>();
        }
        items.add(item);
        invalidate();
    }

    public void setCore(int coreColor, int coreFocusColor, int coreStrokeColor, int coreStrokeWidth, double radiusRatio, Bitmap image, View.OnClickListener clickListener){
        this.showCore = true;
        this.coreColor = coreColor;
        this.radiusRatio = radiusRatio;
        this.coreFocusColor = coreFocusColor;
        this.coreStrokeColor = coreStrokeColor;
        this.coreStrokeWidth = coreStrokeWidth;
        this.coreImage = image;
        this.coreClickListener = clickListener;
        invalidate();
    }

    public void setCoreMenuColor(int color){
        coreColor = color ;
        invalidate();
    }

    /**
     * Only stores the flag and does not invalidate, so the outline colour changes at the next
     * redraw.
     */
    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * Per-slice settings read by onDraw and the click dispatch: fill colours for the normal and
     * pressed states, outline width, useCenter for whether the outline arcs close through the
     * centre, and the listener fired on a quick tap.
     */
    public static class MenuItem {
        public boolean useCenter = false;
        public int normalColor = 0;
        public int selectedColor = 0;
        public int offset = 0;
        public int strokeWidth = 1;
        public double innerRatio = 0.63;
        public View.OnClickListener clickListener;
    }

    public interface OnChildTouchClick{
        void onChildTouchStart(int index);
        void onChildTouchEnd(int index);
    }

    /**
     * Returns the bearing of (x2, y2) from (x1, y1) in whole degrees, clockwise from straight up,
     * in screen coordinates where y grows downward. The first ratio is zero whenever x1 is
     * non-zero, so the formula reduces to the atan of the absolute slope in degrees, which the
     * quadrant branches fold into 0 to 360. For (x1+1, y1-1), the slope is -1, atan gives 45, and
     * 90 - 45 = 45. Points on an axis take fixed values: right 90, down 180, left 270, and the
     * same point 0.
     */
    public static int calculateAngle(float x1, float y1, float x2, float y2) {
        double tan = ((double) (y1 - y1) / (2 * x1 - x1));
        double tan1 = ((double) (y2 - y1) / (x2 - x1));

        double tan2 = Math.atan(Math.abs(tan - tan1) / (tan * tan1 + 1)) / Math.PI;

        double angle = tan2 * 180;

        if (x2 > x1 && y2 < y1) {//// 第一象限
            angle = 90 - angle;

        } else if (x2 > x1 && y2 > y1) {//// 第四象限
            angle = 90 + angle;
        }
        else if (x2 < x1 && y2 > y1){//第三象限
            angle = 270 - angle;
        }
        else if (x2 < x1 && y2 < y1){//第二象限
            angle = 270 + angle;
        }
        else if (x2 == x1 && y2 < y1){
            angle = 0;
        }
        else if (x2 == x1 && y2 > y1){
            angle = 180;
        }
        else if (y2 == y1 && x2 > x1){
            angle = 90;
        }
        else if (y2 == y1 && x2 < x1){
            angle = 270;
        }
        else {
            angle = 0;
        }
        return (int) angle;
    }

    /**
     * Euclidean distance; the sign of each difference does not matter because both are squared.
     */
    public static double calculateDistance(float centerX, float centerY, float x, float y) {
        float x1 = centerX > x ? (centerX - x) : (x - centerX);
        float y1 = centerX > x ? (centerY - y) : (y - centerY);
        return Math.sqrt(x1 * x1 + y1 * y1);
    }

}
