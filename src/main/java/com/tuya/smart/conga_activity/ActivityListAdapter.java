/*
 * Feeds a RecyclerView with a mixed list of activity records: entries whose type is 1 render as
 * date headers, and all other entries render as rows showing cleaned area and time.
 * getItemViewType maps each entry to view type 0 or 1, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then fills it from the same items list by position. Taps on
 * content rows go to the registered OnItemClickListener with the entry and its adapter position;
 * header rows take no clicks.
 */
package com.tuya.smart.conga_activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_activity.bean.ActivityUiBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;

public class ActivityListAdapter extends RecyclerView.Adapter {
    /**
     * Shared by binding, view-type lookup and click handling; only getItemCount tolerates it being
     * null.
     */
    private List<ActivityUiBean> items;
    LayoutInflater inflater;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ActivityListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
    }

    public List<ActivityUiBean> getItems() {
        return items;
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so a refresh is left to
     * the caller.
     */
    public void setItems(List<ActivityUiBean> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 comes from getItemViewType for entries of type 1; any other value gets a
        // content row.
        if (viewType == 0) {
            return new TimeViewHolder(inflater.inflate(R.layout.conga_item_activity_time, parent, false));
        } else {
            return new ContentViewHolder(inflater.inflate(R.layout.conga_activity_item_activity_content_style, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimeViewHolder) {
            TimeViewHolder viewHolder = (TimeViewHolder) holder;
            // Joins the parts with dashes and no zero padding, so month 5 shows as 5, not 05.
            viewHolder.dateText.setText(new StringBuilder().append(items.get(position).getYear()).append("-").append(items.get(position).getMonth()).append("-").append(items.get(position).getDay()));
        } else if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;
            // Round-tripping through parseInt drops leading zeros ("007" shows as "7") and throws
            // NumberFormatException if the string is not a decimal integer.
            viewHolder.areaText.setText(Integer.parseInt(items.get(position).getCleanArea()) + "");
            viewHolder.timeText.setText(Integer.parseInt(items.get(position).getCleanTime()) + "");
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getType() == 1) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Non-static so its click handler can read the enclosing adapter's items and
     * onItemClickListener.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {

        private TextView areaText, timeText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            areaText = itemView.findViewById(R.id.tv_area_value);
            timeText = itemView.findViewById(R.id.tv_time_value);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    if (onItemClickListener != null) {
                        // The position is read at click time, so the entry reported matches the
                        // row's current place in the list.
                        onItemClickListener.onItemClick(items.get(getAdapterPosition()), getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Static because header rows need nothing from the adapter and take no clicks.
     */
    public static class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView dateText;

        public TimeViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_date);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ActivityUiBean bean, int position);
    }
}
