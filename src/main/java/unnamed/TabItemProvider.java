/*
 * A shared factory for tab bar items. Each createTabItemUi call builds a new centred TextView
 * whose text colour and top icon switch with the view's selected state. Callers of ITabItemUi set
 * the title and the icons and place the view that getContentView returns.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.smart.api.tab.bar.ITabItemUi;

/**
 * Makes the home screen's tab bar items: an icon over a title, blue when selected.
 */
public class TabItemProvider {
    private static final TabItemProvider instance = new TabItemProvider();

    public static TabItemProvider getInstance() {
        return instance;
    }

    public ITabItemUi createTabItemUi(Context context) {
        return new TabItemUi(context);
    }

    private static class TabItemUi implements ITabItemUi {
        private static final int[] SELECTED = {android.R.attr.state_selected};
        private final TextView view;

        TabItemUi(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(12);
            // State lists match in order, so {state_selected} must come before the empty set,
            // which matches every state. A selected view takes color_3eb1c8 and any other view
            // tab_text_normal. Text size 12 is in scale-independent pixels.
            view.setTextColor(new ColorStateList(new int[][]{SELECTED, new int[0]},
                    new int[]{ContextCompat.getColor(context, R.color.color_3eb1c8), ContextCompat.getColor(context, R.color.tab_text_normal)}));
        }

        @Override
        public void setTitle(String title) {
            view.setText(title);
        }

        @Override
        public void setIcons(int normalResId, int selectedResId) {
            StateListDrawable icon = new StateListDrawable();
            icon.addState(SELECTED, ContextCompat.getDrawable(view.getContext(), selectedResId));
            // The normal icon is added after the selected one for the same first-match reason. The
            // drawable goes in the top slot, above the title, at its intrinsic size.
            icon.addState(new int[0], ContextCompat.getDrawable(view.getContext(), normalResId));
            view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        }

        @Override
        public View getContentView() {
            return view;
        }
    }
}
