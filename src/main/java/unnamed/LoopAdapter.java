/*
 * Maps adapter rows onto a list of items, either repeating the list endlessly or padding it with
 * blank rows at both ends. Subclasses supply only getItemView; getView chooses the item for each
 * row and hides the padding rows. The setters change the mode, padding, center enabling and data,
 * and each one notifies attached views itself.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class LoopAdapter<T> extends BaseAdapter {

    protected boolean loopEnabled = false;
    protected List<T> items = null;
    /**
     * In the non-looping mode extraCount / 2 blank rows lead the list, so the default 3 gives one
     * blank row before the items and one after them.
     */
    protected int extraCount = 3;
    protected boolean centerSelectable = false;
    private int selectedPosition = -1;

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public final int getCount() {
        // Example: 5 items with extraCount 3 give 5 + 3 - 1 = 7 rows; a null or empty list gives 0
        // rows.
        if (loopEnabled) {
            return Integer.MAX_VALUE;
        }
        return ListUtils.isEmpty(items) ? 0 : items.size() + extraCount - 1;
    }

    @Override
    public final long getItemId(int i) {
        return ListUtils.isEmpty(items) ? i : i % items.size();
    }

    @Override
    public final T getItem(int i) {
        return !ListUtils.isEmpty(items) ? items.get(i % items.size()) : null;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !centerSelectable;
    }

    @Override
    public boolean isEnabled(int i) {
        // In non-looping mode the index is shifted past the leading padding, so selectedPosition 2
        // with extraCount 3 enables row 3.
        if (centerSelectable) {
            if (loopEnabled) {
                if (i % items.size() == selectedPosition) {
                    return true;
                }
            } else {
                if (i == selectedPosition + extraCount / 2) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        int position;
        if (loopEnabled) {
            position = i % items.size();
        } else {
            // With extraCount 3 and 5 items, rows 0 and 6 map to -1 while row 4 maps to item 3.
            position = (i < extraCount / 2 || i >= extraCount / 2 + items.size()) ? -1 : i - extraCount / 2;
        }
        if (position == -1) {
            // A padding row is still built from item 0 so it matches real rows in size, then made
            // invisible so it keeps its space.
            view = getItemView(0, view, viewGroup);
        } else {
            view = getItemView(position, view, viewGroup);
        }
        if (loopEnabled) {
            return view;
        }
        if (position == -1) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }

    protected abstract View getItemView(int i, View view, ViewGroup viewGroup);

    public final LoopAdapter setCenterSelectable(boolean centerSelectable) {
        if (centerSelectable != this.centerSelectable) {
            this.centerSelectable = centerSelectable;
            super.notifyDataSetChanged();
        }
        return this;
    }

    public final LoopAdapter setLoopEnabled(boolean loopEnabled) {
        if (loopEnabled != this.loopEnabled) {
            this.loopEnabled = loopEnabled;
            super.notifyDataSetChanged();
        }
        return this;
    }

    public final LoopAdapter setExtraCount(int extraCount) {
        this.extraCount = extraCount;
        super.notifyDataSetChanged();
        return this;
    }

    public final LoopAdapter setItems(List<T> items) {
        this.items = items;
        super.notifyDataSetChanged();
        return this;
    }

    @Deprecated
    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Deprecated
    @Override
    public final void notifyDataSetInvalidated() {
        super.notifyDataSetInvalidated();
    }
}
