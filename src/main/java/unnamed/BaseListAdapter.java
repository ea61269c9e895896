/*
 * Subclasses supply the view holders and the binding. The base keeps the context, an inflater made
 * once, the item layout id and the data list, and counts rows from that list. data must not be
 * null, because getItemCount calls size() on it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list adapter over data rows, each row inflated from one item layout.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected final int layoutId;
    protected List<T> data;

    public BaseListAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        // The inflater is built once here, so subclasses reuse it for every row instead of looking
        // it up again.
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    /** The caller tells the list of the change. */
    public void setData(List<T> data) {
        // The list object is kept as given, so later changes to it show through getData and
        // getItemCount.
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected String getString(int resId) {
        return context.getString(resId);
    }
}
