package unnamed;

import android.graphics.drawable.Drawable;

import com.tuya.smart.conga_panel.widget.WheelView;

public class WheelDrawableFactory {

    /**
     * Common and Holo get the row count and the row height as extra arguments; any other style gets
     * a plain background drawable.
     */
    public static Drawable createDrawable(WheelView.Style style, int width, int height, WheelView.Config wheelConfig, int wheelSize, int itemHeight) {
        if (style.equals(WheelView.Style.Common)) {
            return new WheelSelectionDrawable(width, height, wheelConfig, wheelSize, itemHeight);
        }  else if (style.equals(WheelView.Style.Holo)) {
            return new HoloWheelDrawable(width, height, wheelConfig, wheelSize, itemHeight);
        }
        return new WheelDrawable(width, height, wheelConfig);
    }
}
