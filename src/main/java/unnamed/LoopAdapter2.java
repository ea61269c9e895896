/*
 * Base adapter for a wheel-style list. It either repeats its data endlessly or pads it with blank
 * rows, so that the first and last items can sit in the middle of visibleCount rows. Positions map
 * to data indices by modulo when looping, and by subtracting visibleCount / 2 otherwise.
 * Subclasses only supply bindView for a real data index. The setters refresh through the base
 * notify call and return this for chaining.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class LoopAdapter2<T> extends BaseAdapter {
    protected List<T> data = null;
    protected boolean looping = false;
    protected int visibleCount = 3;
    protected boolean selectable = false;
    /**
     * Data index of the selected entry; -1 means none. Setting it sends no notify, so it takes
     * effect on the next redraw.
     */
    private int selectedPosition = -1;

    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    public final int getCount() {
        if (looping) {
            return Integer.MAX_VALUE;
        } else {
            // Example: 5 items with visibleCount 3 give 7 rows, one blank row before the data and
            // one after. Data that ListUtils reports empty gives 0 rows.
            return !ListUtils.isEmpty(data) ? data.size() + visibleCount - 1 : 0;

        }
    }

    @Override
    public final long getItemId(int position) {
        return !ListUtils.isEmpty(data) ? position % data.size() : position;
    }

    @Override
    public final T getItem(int position) {
        T v = null;
        if (!ListUtils.isEmpty(data)) {
            v = data.get(position % data.size());
        }
        return v;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !selectable;
    }

    @Override
    public boolean isEnabled(int position) {
        // When selectable, only the selected entry is enabled. In padded mode, selected index 2
        // with visibleCount 3 enables row 3.
        if (selectable) {
            if (looping) {
                return position % data.size() == selectedPosition;
            } else {
                return position == selectedPosition + visibleCount / 2;
            }
        }
        return false;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int realPosition = -1;
        if (looping) {
            realPosition = position % data.size();
        } else {
            // Rows inside the padding bind data index 0 so that a view still exists, and are then
            // made invisible. In looping mode visibility is left untouched.
            if (position >= visibleCount / 2 && position < visibleCount / 2 + data.size()) {
                realPosition = position - visibleCount / 2;
            }
        }
        View view = realPosition == -1 ? bindView(0, convertView, parent) : bindView(realPosition, convertView, parent);
        if (!looping) {
            if (realPosition == -1) {
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    protected abstract View bindView(int position, View convertView, ViewGroup parent);

    public final LoopAdapter2 setSelectable(boolean selectable) {
        if (selectable != this.selectable) {
            this.selectable = selectable;
            super.notifyDataSetChanged();
        }
        return this;
    }

    public final LoopAdapter2 setLooping(boolean looping) {
        if (looping != this.looping) {
            this.looping = looping;
            super.notifyDataSetChanged();
        }
        return this;
    }

    public final LoopAdapter2 setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;

        super.notifyDataSetChanged();
        return this;
    }

    public final LoopAdapter2 setData(List<T> list) {
        this.data = list;
        super.notifyDataSetChanged();
        return this;
    }

    /**
     * Both notify overrides only delegate and are final, so subclasses cannot change them.
     */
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
