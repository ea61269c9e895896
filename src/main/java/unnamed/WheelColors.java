/*
 * Shared color constants parsed once when the class loads; the eight-digit entry carries an alpha
 * byte, and selectedColor is the same value as accentColor.
 */
package unnamed;

import android.graphics.Color;

public class WheelColors {

    public static final int dividerColor = Color.parseColor("#dddddd");
    public static final int accentColor = Color.parseColor("#83cde6");
    public static final int lightGrayColor = Color.parseColor("#f0cfcfcf");
    public static final int borderColor = Color.parseColor("#b5b5b5");
    public static final int textGrayColor = Color.parseColor("#666666");
    public static final int selectedColor = accentColor;
}
