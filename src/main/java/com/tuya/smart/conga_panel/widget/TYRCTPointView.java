/*
 * Renders a grid-based point map into bitmaps and hands them to a PinchImageView for panning and
 * zooming. Grid coordinates become pixels by multiplying by the pitch 2 * radius + space, and the
 * point, marker, pile, bounds and scale code all use this rule. drawPoints clears and repaints the
 * point layer and the outline layer beneath it, fills small enclosed regions through fillContours,
 * updates the zoom bounds, then shows the LayerDrawable and applies the pending scale once. Size
 * setters rebuild every bitmap, and radius, space and colours set later only take effect on the
 * next drawPoints.
 */
package com.tuya.smart.conga_panel.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.reactnative.view.pointMap.ContoursResult;
import com.tuya.smart.panel.reactnative.view.pointMap.PathInfo;
import com.tuya.smart.panel.reactnative.view.pointMap.PointJniUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.PointData;
import unnamed.R;

public class TYRCTPointView extends RelativeLayout {
    private PinchImageView pinchImageView;
    /**
     * The canvases are recreated on each draw call. drawCanvas targets whichever bitmap the latest
     * draw method chose, so fillContours relies on drawPoints having pointed it at pointBitmap.
     */
    private Canvas drawCanvas;
    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();
    private Canvas strokeCanvas;
    private Drawable pointDrawable;
    /**
     * Pixel size of every bitmap built by createBitmaps; changing it through setWidth or setHeight
     * discards what was drawn.
     */
    private float viewWidth = 768;
    private float viewHeight = 768;
    private Bitmap fillBitmap, pointBitmap, markerBitmapLayer, pileBitmapLayer;
    private LayerDrawable layers;
    /**
     * Pending zoom factor and focus in grid units, applied by applyScale.
     */
    private float scale = 1.0f;
    private int transX = 0;
    private int transY = 0;
    /**
     * Point radius in pixels. The default of 1 also keeps applyScale from running until a
     * different radius is set.
     */
    private float radius = 1;
    private float space = 0;
    /**
     * Area limit factor for fillContours; 0 turns contour filling off.
     */
    private int limitPointNum;
    private String pointColor;
    private String pointType = "circle";
    private String strokeColor;
    private float strokeWidth = 0;
    /**
     * Set once applyScale has zoomed. Nothing in this class clears it, so later scale data is
     * stored but not applied.
     */
    private boolean scaled = false;

    /**
     * The 1x1 placeholders keep the icon size calls in drawMarker and drawPile valid before real
     * icons arrive.
     */
    private Bitmap markerIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private Drawable markerDrawable;

    /**
     * -1 marks that there is no position; clearData restores this.
     */
    private int markerX = -1;
    private int markerY = -1;

    private Drawable pileDrawable;
    private Bitmap pileIcon = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    private int pileX = -1;
    private int pileY = -1;
    private static final String TAG = TYRCTPointView.class.getSimpleName();

    public TYRCTPointView(Context context) {
        this(context, null);
    }

    public TYRCTPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TYRCTPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates the layout into this view, then builds the initial 768x768 bitmaps.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.conga_panel_rl_point_map, this);
        pinchImageView = rootView.findViewById(R.id.iv_point_map);
        createBitmaps();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        L.d(TAG, "setRadius radius = " + radius);
    }

    public void setSpace(float space) {
        this.space = space;
    }

    public void setPointType(String pointType) {
        this.pointType = pointType;
    }

    public void setWidth(float width) {
        this.viewWidth = width;
        createBitmaps();
    }

    public void setHeight(float height) {
        this.viewHeight = height;
        createBitmaps();
    }

    public void setPileIcon(Bitmap pileIcon) {
        this.pileIcon = pileIcon;
        pinchImageView.setPileIcon(pileIcon);
    }

    /**
     * The position goes to the zoom view in pixels: radius 2, space 1 and grid (10, 4) give (50,
     * 20). The pitch is read at this point, so radius and space need to be set first.
     */
    public void setPilePosition(int x2, int y2) {
        this.pileX = x2;
        this.pileY = y2;
        pinchImageView.setPilePosition(pileX * (2 * radius + space), pileY * (2 * radius + space));
    }

    public void setMarkerIcon(Bitmap markerIcon) {
        this.markerIcon = markerIcon;
        pinchImageView.setMarkerIcon(markerIcon);
    }

    public void setMarkerPosition(int x2, int y2) {
        this.markerX = x2;
        this.markerY = y2;

        pinchImageView.setMarkerPosition(markerX * (2 * radius + space), markerY * (2 * radius + space));
    }

    public void updateMarkerPosition(int x2, int y2) {
        this.markerX = x2;
        this.markerY = y2;
        pinchImageView.setMarkerPosition(markerX * (2 * radius + space), markerY * (2 * radius + space));
    }

    /**
     * The colour is parsed here, so drawPoints only checks for emptiness; an empty or null colour
     * keeps the previous paint colour.
     */
    public void setStrokeColor(String color) {
        this.strokeColor = color;
        if (!TextUtils.isEmpty(strokeColor)) {
            strokePaint.setColor(Color.parseColor(strokeColor.trim()));
        }
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        L.d(TAG, "setStrokeWidth width=" + strokeWidth);
    }

    public void setPointColor(String pointColor) {
        this.pointColor = pointColor;
    }

    public void setLimitPointNum(int pointNum) {
        this.limitPointNum = pointNum;
        L.i(TAG, "setLimitPointNum is called pointNum=" + pointNum);
    }

    /**
     * @param maxScale max scale size
     */
    public void setMaxScale(float maxScale) {
        pinchImageView.setMaxScale(maxScale);
    }

    /**
     * Resets the marker and pile, rebuilds blank bitmaps and shows the fresh layers at once, so
     * the map is empty until the next drawPoints.
     */
    public void clearData() {
        L.i(TAG, "clearData is called ");
        markerX = -1;
        markerY = -1;
        pileX = -1;
        pileY = -1;
        pinchImageView.setPilePosition(-1, -1);
        pinchImageView.setMarkerPosition(-1, -1);
        createBitmaps();
        pinchImageView.setImageDrawable(layers);
    }

    /**
     * All four bitmaps get the current size, but only the fill and point drawables go into layers,
     * fill first so outlines sit under the points. Because layers is a new object, drawPoints will
     * find it differs from the shown drawable and install it again.
     */
    private void createBitmaps() {
        fillBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
        pointBitmap = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
        pileBitmapLayer = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
        markerBitmapLayer = Bitmap.createBitmap((int) viewWidth, (int) viewHeight, Bitmap.Config.ARGB_8888);
        Drawable fillDrawable = new BitmapDrawable(getContext().getResources(), fillBitmap);
        pointDrawable = new BitmapDrawable(getContext().getResources(), pointBitmap);
        pileDrawable = new BitmapDrawable(getContext().getResources(), pileBitmapLayer);
        markerDrawable = new BitmapDrawable(getContext().getResources(), markerBitmapLayer);

        Drawable[] layerArrays = {fillDrawable, pointDrawable};
        layers = new LayerDrawable(layerArrays);
    }

    public void setScaleData(float scale, int x, int y) {
        this.scale = scale;
        this.transX = x;
        this.transY = y;

        L.d(TAG, "scale data  is called x=" + x + " y=" + y + " scale=" + scale);
        applyScale();
    }

    public void drawPile() {
        if (pileBitmapLayer == null) {
            return;
        }
        // The pile layer is cleared, then the icon is drawn centred on its grid cell. Drawing is
        // skipped when the icon's corner would be at or beyond the top or left edge, which covers
        // the -1 position.
        drawCanvas = new Canvas(pileBitmapLayer);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        float cx = pileX * (2 * radius + space) - pileIcon.getWidth() / 2;
        float cy = pileY * (2 * radius + space) - pileIcon.getHeight() / 2;
        if (cx > 0 && cy > 0) {
            drawCanvas.drawBitmap(pileIcon, cx, cy, null);
            pileDrawable.invalidateSelf();
        }
    }

    public void drawMarker() {
        if (markerBitmapLayer == null) {
            return;
        }
        drawCanvas = new Canvas(markerBitmapLayer);
        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Same placement rule as drawPile: with pitch 5 and a 20 px icon, grid (10, 4) puts the
        // icon's corner at (40, 10).
        float cx = markerX * (2 * radius + space) - markerIcon.getWidth() / 2;
        float cy = markerY * (2 * radius + space) - markerIcon.getHeight() / 2;
        if (cx > 0 && cy > 0) {
            L.d(TAG, "drawMarker  cx=" + cx + " cy=" + cy);
            drawCanvas.drawBitmap(markerIcon, cx, cy, null);
            markerDrawable.invalidateSelf();
        }
    }

    public void drawPoints(List<PointData> data) {
        if (pointBitmap == null || data.size() == 0) {
            return;
        }
        L.d(TAG, "drawPoints is called data=" + data.size());


        drawCanvas = new Canvas(pointBitmap);
        // A stroke width just over the diameter makes each point a dot of size 2 * radius, and the
        // cap makes it a circle or a square.
        fillPaint.setStrokeWidth(2 * radius + 0.1f);
        fillPaint.setStrokeCap(getStrokeCap());


        strokeCanvas = new Canvas(fillBitmap);
        if (strokeWidth > 0) {
            // The outline paint is wider by strokeWidth on each side and is drawn on fillBitmap
            // beneath, so only a ring of it shows around each dot.
            strokePaint.setStrokeWidth(2 * radius + 0.1f + strokeWidth * 2);
            strokePaint.setStrokeCap(getStrokeCap());
        }
        // The bounds start at the first point, which is why an empty list returns earlier.
        int mimX = data.get(0).getX();
        int maxX = data.get(0).getX();
        int mimY = data.get(0).getY();
        int maxY = data.get(0).getY();

        drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        strokeCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        for (PointData pointData : data) {
            if (mimX > pointData.getX()) {
                mimX = pointData.getX();
            }
            if (maxX < pointData.getX()) {
                maxX = pointData.getX();
            }
            if (mimY > pointData.getY()) {
                mimY = pointData.getY();
            }
            if (maxY < pointData.getY()) {
                maxY = pointData.getY();
            }

            float cx = pointData.getX() * (2 * radius + space);
            float cy = pointData.getY() * (2 * radius + space);
            // The literal "transparent" is mapped directly; any other value goes through
            // Color.parseColor after trimming.
            if ("transparent".equals(pointData.getColor())) {
                fillPaint.setColor(Color.TRANSPARENT);
            } else {
                fillPaint.setColor(Color.parseColor(pointData.getColor().trim()));
            }

            drawCanvas.drawPoint(cx, cy, fillPaint);
            if (!TextUtils.isEmpty(strokeColor) && strokeWidth > 0) {
                strokeCanvas.drawPoint(cx, cy, strokePaint);
            }
        }

        // The bounds are pulled in by 20% of the extent on each side before converting to pixels:
        // x from 0 to 100 grid units with pitch 5 gives 100 to 400 px.
        float incX = (maxX - mimX) * 0.2f;
        float incY = (maxY - mimY) * 0.2f;
        pinchImageView.setPointBounds((mimX + incX) * (2 * radius + space), (maxX - incX) * (2 * radius + space),
                (mimY + incY) * (2 * radius + space), (maxY - incY) * (2 * radius + space));
        // Contours are found on the freshly drawn point layer, so this call has to follow the
        // loop.
        fillContours();

        // If layers is already shown, only a redraw is requested. Otherwise the layers are
        // installed, which is the state applyScale waits for.
        if (pinchImageView.getDrawable() == layers) {
            pinchImageView.invalidateDrawable(layers);
        } else {
            pinchImageView.setBackgroundColor(Color.TRANSPARENT);
            pinchImageView.setImageDrawable(layers);
        }
        applyScale();


        drawMarker();
        drawPile();

        invalidate();
    }

    /**
     * apply the scale data once, after the layers are shown
     */
    private void applyScale() {
        // Applies at most once, and only when both focus coordinates are positive, the layers are
        // on screen and radius is not 1. Both setScaleData and drawPoints call this, so whichever
        // call meets the last condition triggers the zoom.
        if (transX > 0 && transY > 0 && !scaled && pinchImageView.getDrawable() == layers
                && radius != 1) {
            L.i(TAG, "scale is  called transX=" + transX + " transY=" + transY + " scale=" + scale + "radius =" + radius);
            scaled = true;
            pinchImageView.scaleAt(scale, transX * (2 * radius + space), transY * (2 * radius + space));
        }
    }

    private void fillContours() {
        // Runs only with a positive limit and a point colour. fillPaint and strokePaint are
        // switched to FILL here and keep that style for later drawPoints calls.
        if (limitPointNum > 0 && pointColor != null) {
            fillPaint.setColor(Color.parseColor(pointColor.trim()));
            fillPaint.setStyle(Paint.Style.FILL);
            strokePaint.setStyle(Paint.Style.FILL);

            List<ArrayList<PathInfo>> fillPoint = new ArrayList<>();

            // The native helper returns hierarchy entries, point lists and areas at matching
            // indices.
            ContoursResult contoursResult = PointJniUtil.find_contours(pointBitmap);
            ArrayList<ArrayList<Integer>> hierarchysList = contoursResult.getHierarchysList();
            ArrayList<ArrayList<PathInfo>> contoursList = contoursResult.getContoursList();
            float[] areas = contoursResult.getAreas();

            int count = 0;
            // With a single entry nothing is filled. An entry is kept when its fourth value is not
            // -1, its third is not 1, and its area is below getPixelNum() * limitPointNum; radius
            // 2 with a limit of 10 gives a threshold of 230.
            if (hierarchysList.size() > 1) {
                count = hierarchysList.size();
                for (int i = 0; i < count; ++i) {
                    ArrayList<Integer> hierarchy = hierarchysList.get(i);
                    if (hierarchy.get(2) != 1 && hierarchy.get(3) != -1) {
                        if (areas[i] < (getPixelNum() * limitPointNum)) {
                            fillPoint.add(contoursList.get(i));
                        }
                    }
                }
            }

            if (fillPoint.size() > 0) {
                L.d(TAG, "fillPoint size=" + fillPoint.size());
                for (List<PathInfo> val : fillPoint) {
                    // Kept contours are filled in pointColor on the point layer and, when an
                    // outline is configured, on the layer beneath as well.
                    drawCanvas.drawPath(buildPath((ArrayList<PathInfo>) val), fillPaint);
                    if (!TextUtils.isEmpty(strokeColor) && strokeWidth > 0) {
                        strokeCanvas.drawPath(buildPath((ArrayList<PathInfo>) val), strokePaint);
                    }
                }
            }
        }
    }


    /**
     * draw point type  square or circle.
     *
     * @return Paint.Cap
     */
    private Paint.Cap getStrokeCap() {
        // Any value other than "circle" gives square points.
        if (pointType.equals("circle")) {
            return Paint.Cap.ROUND;
        } else {
            return Paint.Cap.SQUARE;
        }
    }

    /**
     * Builds a closed polygon: the first point starts the path, later points are joined with
     * lines, and the last point adds a line back to the first. A list with one point yields only a
     * start point.
     */
    private Path buildPath(ArrayList<PathInfo> pathInfos) {
        Path p = new Path();
        for (int i = 0; i < pathInfos.size(); i++) {
            if (i == 0) {
                p.setLastPoint(pathInfos.get(i).getX(), pathInfos.get(i).getY());
            } else if (i == pathInfos.size() - 1) {
                p.lineTo(pathInfos.get(i).getX(), pathInfos.get(i).getY());
                p.lineTo(pathInfos.get(0).getX(), pathInfos.get(0).getY());
            } else {
                p.lineTo(pathInfos.get(i).getX(), pathInfos.get(i).getY());
            }
        }

        return p;
    }

    /**
     * Per-radius factor for the contour area limit; radii above 4 give 0, which makes the
     * threshold 0.
     */
    private int getPixelNum() {
        if (radius <= 1f) {
            return 7;
        } else if (radius > 1 && radius <= 2) {
            return 23;
        } else if (radius > 2 && radius <= 3) {
            return 47;
        } else if (radius > 3 && radius <= 4) {
            return 79;
        } else {
            return 0;
        }
    }


}
