/*
 * Sets the text on the tip view's tv_none_content and, unless -1 is passed, the icon on
 * iv_none_data.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fills a list's empty tip: its icon (-1 for none) and its text.
 */
public class EmptyViewUtil {

    public static void initEmptyView(Context context, View tipView, int iconResId, String text) {
        // With -1 the icon keeps whatever the layout already shows; the tip view must hold both
        // ids or the cast lines fail.
        if (iconResId != -1) {
            ((ImageView) tipView.findViewById(R.id.iv_none_data)).setImageResource(iconResId);
        }
        ((TextView) tipView.findViewById(R.id.tv_none_content)).setText(text);
    }
}
