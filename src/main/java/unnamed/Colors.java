/*
 * Shared color constants, parsed once from hex strings. colorSelected is an alias that always
 * equals colorBlue.
 */
package unnamed;

import android.graphics.Color;

public class Colors {

    public final static int colorDivider = Color.parseColor("#dddddd");
    public final static int colorBlue = Color.parseColor("#83cde6");
    public final static int colorLightGrey = Color.parseColor("#f0cfcfcf");

    public final static int colorGrey = Color.parseColor("#b5b5b5");
    public final static int colorDark = Color.parseColor("#666666");
    public final static int colorSelected = colorBlue;

}
