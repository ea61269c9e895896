/*
 * Binds WheelData entries into wheel rows that show a label and an icon. The base class decides
 * which data index each row shows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class WheelAdapter extends LoopAdapter2<WheelData> {
    private Context context;

    public WheelAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View bindView(int i, View convertView, ViewGroup viewGroup) {
        // New rows are inflated without a parent and cache their two views in a holder tag;
        // recycled rows reuse that holder. The entry's id is used as a drawable resource.
        WheelHolder holder = null;
        View view = convertView;

        if (convertView == null) {
            holder = new WheelHolder();
            view = LayoutInflater.from(context).inflate(R.layout.conga_wheelview_item, null);
            holder.label = view.findViewById(R.id.tv_des);
            holder.icon = view.findViewById(R.id.iv_icon);
            view.setTag(holder);
        } else {
            holder = (WheelHolder) convertView.getTag();
        }
        holder.label.setText(data.get(i).getName());
        holder.icon.setImageResource(data.get(i).getId());
        return view;
    }

    static class WheelHolder {
        TextView label;
        ImageView icon;
    }
}
