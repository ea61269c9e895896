package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tuya.smart.conga_panel.widget.WheelView;

public class HoloWheelDrawable extends WheelDrawable {

    private Paint fillPaint;
    private Paint strokePaint;

    private int itemHeight;
    private int highlightOffset;

    /**
     * The factory passes its row count as itemHeight and its visual centre as highlightOffset, so
     * the lines are spaced from those values.
     */
    public HoloWheelDrawable(int width, int height, WheelView.Config wheelConfig, int itemHeight, int highlightOffset) {
        super(width, height, wheelConfig);

        this.itemHeight = itemHeight;
        this.highlightOffset = highlightOffset;

        initPaint();
    }

    private void initPaint() {

        fillPaint = new Paint();
        fillPaint.setColor(wheelConfig.backgroundColor == -1 ? -1 : wheelConfig.backgroundColor);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(wheelConfig.borderWidth == -1 ? 3 : wheelConfig.borderWidth);
        strokePaint.setColor(wheelConfig.borderColor == -1 ? WheelColors.accentColor : wheelConfig.borderColor);
    }

    @Override
    public void draw(Canvas canvas) {

        canvas.drawRect(0, 0, width, height, fillPaint);

        // With offset zero only the background is drawn. With itemHeight 50 and offset 2 the lines
        // fall at y 50 and 52; integer halving makes 51 act like 50.
        if (highlightOffset != 0) {
            canvas.drawLine(0, highlightOffset * (itemHeight / 2), width, highlightOffset * (itemHeight / 2), strokePaint);
            canvas.drawLine(0, highlightOffset * (itemHeight / 2 + 1), width, highlightOffset * (itemHeight / 2 + 1), strokePaint);
        }
    }
}
