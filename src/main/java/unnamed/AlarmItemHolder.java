/*
 * Holds one settings row of a RecyclerView: it finds the title, content and icon views once, when
 * the holder is built. Each row click is logged with the view tracker and then forwarded to the
 * listener passed in at creation.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;

public class AlarmItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemClickListener itemClickListener;

    public ImageView iconView;
    public TextView titleView;
    public TextView contentView;

    public AlarmItemHolder(View itemView, OnItemClickListener listener) {
        super(itemView);

        itemClickListener = listener;

        titleView = itemView.findViewById(R.id.setting_item_title);
        contentView = itemView.findViewById(R.id.setting_item_content);
        iconView = itemView.findViewById(R.id.setting_item_pic);

        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // The click is logged first. The listener then gets the clicked view and
      // getAdapterPosition(), which can be RecyclerView.NO_POSITION while the list is re-laid out.
      // With a null listener the callback is skipped.
      ViewTrackerAgent.onClick(v);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    public ImageView getIcon() {
        return iconView;
    }

    public TextView getTitle() {
        return titleView;
    }

    public TextView getContent() {
        return contentView;
    }


}
