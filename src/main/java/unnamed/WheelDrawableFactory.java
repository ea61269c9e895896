package unnamed;

import android.graphics.drawable.Drawable;

import com.tuya.smart.conga_panel.widget.WheelView;

public class WheelDrawableFactory {

    /**
     * Common and Holo get the row count and visual centre as extra arguments; any other style gets
     * a plain background drawable.
     */
    public static Drawable createDrawable(WheelView.Style style, int wheelSize, int itemHeight, WheelView.Config wheelConfig, int rows, int visualCenter) {
        if (style.equals(WheelView.Style.Common)) {
            return new WheelSelectionDrawable(wheelSize, itemHeight, wheelConfig, rows, visualCenter);
        }  else if (style.equals(WheelView.Style.Holo)) {
            return new HoloWheelDrawable(wheelSize, itemHeight, wheelConfig, rows, visualCenter);
        }
        return new WheelDrawable(wheelSize, itemHeight, wheelConfig);
    }
}
