/*
 * Finds the four views of a timer row once and hands them out through getters, so the adapter
 * fills them itself. A row click goes to the tracker first and then, if a listener was given, to
 * the click listener with the row's adapter position.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener;

/**
 * One timer row: time, repeat days, what the robot will do, and the on/off switch. A timer that is
 * off shows its texts greyed.
 */
public class AlarmViewHolder extends RecyclerView.ViewHolder {
    private final TextView timeView;
    private final TextView loopsView;
    private final TextView descView;
    private final SwitchButton switchButton;

    public AlarmViewHolder(View itemView, final OnItemClickListener clickListener, OnItemLongClickListener longClickListener) {
        super(itemView);
        timeView = itemView.findViewById(R.id.tv_time);
        loopsView = itemView.findViewById(R.id.tv_loops);
        descView = itemView.findViewById(R.id.tv_desc);
        switchButton = itemView.findViewById(R.id.sb_timer);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracking runs even when no listener was given.
                ViewTrackerAgent.onClick(v);
                if (clickListener != null) {
                    // The adapter position can be RecyclerView.NO_POSITION while the list is
                    // changing, so the listener has to check it.
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            }
        });
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getLoopsView() {
        return loopsView;
    }

    public TextView getDescView() {
        return descView;
    }

    public SwitchButton getSwitchButton() {
        return switchButton;
    }

    public void setTimerEnabled(boolean enabled) {
        // Leaves the switch as it is; only the three texts change colour.
        int color = ContextCompat.getColor(itemView.getContext(), enabled ? R.color.lesheng_text_color : R.color.tab_text_normal);
        timeView.setTextColor(color);
        loopsView.setTextColor(color);
        descView.setTextColor(color);
    }
}
