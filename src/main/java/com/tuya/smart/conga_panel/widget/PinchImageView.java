/*
 * Shows a map bitmap through an image matrix that only ever scales and centres. Every zoom, from a
 * pinch or from scaleAt, rebuilds the matrix so that one image point sits in the middle of the
 * view. Touches go only to the pinch detector, so the map cannot be dragged. Icon positions are
 * kept in image coordinates and mapped through the current matrix on each draw.
 */
package com.tuya.smart.conga_panel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A map image that zooms: by a pinch, kept around the centre of the drawn points, or to a given
 * point. The robot's marker and its pile are drawn over the image at their image positions, at
 * their own size whatever the zoom.
 */
public class PinchImageView extends AppCompatImageView {
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float maxScale = 4f;
    private float currentScale = 1f;
    /**
     * -1 means no bounds are set; setPointBounds replaces it with the middle of the drawn points,
     * which then anchors every pinch.
     */
    private float boundsCenterX = -1;
    private float boundsCenterY = -1;
    private Bitmap markerIcon;
    private Bitmap pileIcon;
    /**
     * -1 on either axis hides the icon until a position is set.
     */
    private final float[] marker = {-1, -1};
    private final float[] pile = {-1, -1};

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Multiplies the old scale by the gesture factor and holds it between 1 and
                // maxScale: at scale 2, a factor of 1.5 gives 3, and a factor of 3 gives 6, which
                // is cut to 4.
                float target = Math.max(1f, Math.min(maxScale, currentScale * detector.getScaleFactor()));
                float focusX = boundsCenterX >= 0 ? boundsCenterX : detector.getFocusX();
                float focusY = boundsCenterY >= 0 ? boundsCenterY : detector.getFocusY();
                scaleAt(target, focusX, focusY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scaleDetector.onTouchEvent(event);
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setPointBounds(float left, float right, float top, float bottom) {
        boundsCenterX = (left + right) / 2;
        boundsCenterY = (top + bottom) / 2;
    }

    /**
     * Zooms to the scale with the image point (x, y) in the middle of the view.
     */
    public void scaleAt(float scale, float x, float y) {
        // Only the upper limit is applied here; a value below 1 passed to this method is kept.
        currentScale = Math.min(scale, maxScale);
        matrix.setScale(currentScale, currentScale);
        // Shifts the image so the scaled point lands at the view's centre: in a 1000-pixel-wide
        // view, x 200 at scale 2 gives 500 - 400 = 100.
        matrix.postTranslate(getWidth() / 2f - x * currentScale, getHeight() / 2f - y * currentScale);
        setImageMatrix(matrix);
        invalidate();
    }

    public void setMarkerIcon(Bitmap icon) {
        markerIcon = icon;
        invalidate();
    }

    public void setMarkerPosition(float x, float y) {
        marker[0] = x;
        marker[1] = y;
        invalidate();
    }

    public void setPileIcon(Bitmap icon) {
        pileIcon = icon;
        invalidate();
    }

    public void setPilePosition(float x, float y) {
        pile[0] = x;
        pile[1] = y;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn first, so the marker lands on top of the pile.
        drawIcon(canvas, pileIcon, pile);
        drawIcon(canvas, markerIcon, marker);
    }

    private void drawIcon(Canvas canvas, Bitmap icon, float[] position) {
        if (icon == null || position[0] < 0 || position[1] < 0) {
            return;
        }
        float[] point = {position[0], position[1]};
        // Converts image coordinates to view pixels at the current zoom; the bitmap is then
        // centred on that pixel and never scaled.
        getImageMatrix().mapPoints(point);
        canvas.drawBitmap(icon, point[0] - icon.getWidth() / 2f, point[1] - icon.getHeight() / 2f, null);
    }
}
