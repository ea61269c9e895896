/*
 * Hiding uses GONE, not INVISIBLE, so a hidden view takes no layout space. setRightDrawable also
 * clears the left, top and bottom drawables, because 0 means none.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Shows and hides views, and sets a text view's right-hand icon.
 */
public class ViewUtil {

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static void setRightDrawable(TextView view, int drawableResId) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);
    }

    public static void clearDrawables(TextView view) {
        view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
