package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Resources by id: a drawable and a colour.
 */
public class eg {

    public static Drawable a(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int c(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
