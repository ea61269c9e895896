/*
 * Wheel background drawable that fills a fixed width and height with the configured background
 * colour. Subclasses reuse wheelConfig, width and height to draw more on top.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.tuya.smart.conga_panel.widget.WheelView;

public class WheelDrawable extends Drawable {
    private Paint paint;
    protected WheelView.Config wheelConfig;

    protected int width;
    protected int height;

    public WheelDrawable(int width, int height, WheelView.Config wheelConfig) {
        this.width = width;
        this.height = height;

        this.wheelConfig = wheelConfig;

        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        // A background colour of -1 is kept as -1, which as an ARGB int is opaque white.
        paint.setColor(wheelConfig.backgroundColor == -1 ? -1 : wheelConfig.backgroundColor);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
    }

    /**
     * Reports TRANSPARENT whatever the paint is; alpha and colour filter calls above have no
     * effect.
     */
    @Override
    public int getOpacity() {
        return android.graphics.PixelFormat.TRANSPARENT;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, paint);
    }
}
