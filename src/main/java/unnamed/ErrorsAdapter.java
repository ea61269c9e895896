package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Errors adapter.
 */
public class ErrorsAdapter extends RecyclerView.Adapter<ErrorsAdapter.ErrorViewHolder> {

    /**
     * The list only grows: addItems appends and nothing here removes entries, so loading the same
     * page twice shows duplicates.
     */
    private List<String> items = new ArrayList<>();
    private Context context;

    /**
     * Instantiates a new Errors adapter.
     *
     * @param context the context
     */
    public ErrorsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Add items.
     *
     * @param items the items
     */
    public void addItems(List<String> items) {
        // A null list throws NullPointerException from addAll.
        this.items.addAll(items);
        // This refreshes everything and gives no per-item animations.
        notifyDataSetChanged();
    }

    @Override
    public ErrorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the XML layout params and lets the
        // RecyclerView attach the view itself.
        View errorView = LayoutInflater.from(context).inflate(R.layout.lesheng_item_errors, parent, false);
        return new ErrorViewHolder(errorView);
    }

    @Override
    public void onBindViewHolder(ErrorViewHolder dayViewHolder, int i) {
        dayViewHolder.messageView.setText(items.get(i));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The type Error view holder.
     */
    public static class ErrorViewHolder extends RecyclerView.ViewHolder {

        private final TextView messageView;

        /**
         * Instantiates a new Error view holder.
         *
         * @param itemView the item view
         */
        public ErrorViewHolder(View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.error_msg);
        }
    }
}
