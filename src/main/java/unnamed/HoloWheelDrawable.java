package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.tuya.smart.conga_panel.widget.WheelView;

public class HoloWheelDrawable extends WheelDrawable {

    private Paint fillPaint;
    private Paint strokePaint;

    private int wheelSize;
    private int itemHeight;

    /**
     * The factory passes its row count as wheelSize and the height of a row as itemHeight, so the
     * lines border the middle row.
     */
    public HoloWheelDrawable(int width, int height, WheelView.Config wheelConfig, int wheelSize, int itemHeight) {
        super(width, height, wheelConfig);

        this.wheelSize = wheelSize;
        this.itemHeight = itemHeight;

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

        // With a row height of zero only the background is drawn. With 5 rows of 50 px the lines
        // fall at y 100 and 150, the edges of the middle row.
        if (itemHeight != 0) {
            canvas.drawLine(0, itemHeight * (wheelSize / 2), width, itemHeight * (wheelSize / 2), strokePaint);
            canvas.drawLine(0, itemHeight * (wheelSize / 2 + 1), width, itemHeight * (wheelSize / 2 + 1), strokePaint);
        }
    }
}
