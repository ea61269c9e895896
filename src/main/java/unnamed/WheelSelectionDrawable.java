/*
 * Draws the static backdrop of a wheel: a background fill, a highlighted band for the middle row
 * with divider lines at its edges, fading shadows at the top and bottom edges, and thick vertical
 * lines on the left and right edges. The band's place comes from the wheelSize and itemHeight
 * given to the constructor, while width, height and wheelConfig come from the base class.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;

import com.tuya.smart.conga_panel.widget.WheelView;

public class WheelSelectionDrawable extends WheelDrawable {

    /**
     * Opaque dark to fully transparent; both shadows share this array, the bottom one running
     * BOTTOM_TOP so it darkens toward the lower edge.
     */
    private static final int[] gradientColors = new int[]{0xff111111, 0x00aaaaaa, 0x00aaaaaa};
    private GradientDrawable topShadow = new GradientDrawable(GradientDrawable
            .Orientation.TOP_BOTTOM, gradientColors);
    private GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable
            .Orientation.BOTTOM_TOP, gradientColors);
    private Paint bgPaint;
    private Paint highlightPaint;
    private Paint dividerPaint;
    private Paint borderPaint;
    private int wheelSize;
    private int itemHeight;

    public WheelSelectionDrawable(int width, int height, WheelView.Config wheelConfig, int
            wheelSize, int itemHeight) {
        super(width, height, wheelConfig);
        this.wheelSize = wheelSize;
        this.itemHeight = itemHeight;
        // initPaint reads wheelConfig, so it must run after the super call.
        initPaint();
    }

    private void initPaint() {
        bgPaint = new Paint();
        // A value of -1 selects the divider color; opaque white is also -1 as an int, so it gets
        // the divider color too.
        bgPaint.setColor(wheelConfig.backgroundColor == -1 ? WheelColors.dividerColor : wheelConfig.backgroundColor);
        highlightPaint = new Paint();
        highlightPaint.setColor(WheelColors.lightGrayColor);
        dividerPaint = new Paint();
        dividerPaint.setColor(WheelColors.borderColor);
        dividerPaint.setStrokeWidth(2);
        borderPaint = new Paint();
        borderPaint.setStrokeWidth(6);
        borderPaint.setColor(WheelColors.textGrayColor);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, width, height, bgPaint);
        // With a row height of zero only the background is drawn.
        if (itemHeight == 0) {
            return;
        }
        // With 5 rows of 50 px the band is the middle row, from y 100 to y 150.
        canvas.drawRect(0, itemHeight * (wheelSize / 2), width, itemHeight * (wheelSize / 2 + 1), highlightPaint);
        canvas.drawLine(0, itemHeight * (wheelSize / 2), width, itemHeight * (wheelSize / 2), dividerPaint);
        canvas.drawLine(0, itemHeight * (wheelSize / 2 + 1), width, itemHeight * (wheelSize / 2 + 1), dividerPaint);
        // Each shadow is itemHeight pixels tall, at the top and at the bottom edge.
        topShadow.setBounds(0, 0, width, itemHeight);
        topShadow.draw(canvas);
        // With height 250 and itemHeight 50 the bottom shadow covers y 200 to 250.
        bottomShadow.setBounds(0, height - itemHeight, width, height);
        bottomShadow.draw(canvas);
        canvas.drawLine(0, 0, 0, height, borderPaint);
        canvas.drawLine(width, 0, width, height, borderPaint);
    }

}
