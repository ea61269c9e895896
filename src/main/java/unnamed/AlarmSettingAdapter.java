/*
 * Lists alarm data points, each an AlarmDpBean, as rows that show a name, the selected value and
 * an icon, and lets the user change the value through a wheel dialog. bindHolder and the click
 * listener both index the range values by the bean's real selected index and pick the icon by data
 * point id. For "104" the matching range key is looked up in modeIcons; for "14" and "101" the
 * power and drop arrays are indexed. A choice made in the dialog updates the clicked row's views
 * directly and is written back into the bean, so later rebinds show the same value.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmSettingAdapter extends BaseListAdapter {

    /**
     * Maps a range key to a drawable for data point "104". Lookups are case-sensitive, so a key
     * such as "edges" would not match "Edges".
     */
    private Map<String, Integer> modeIcons = new HashMap<>();
    /**
     * Index i holds the icon for range value i, so these four-entry arrays cover range indices 0
     * to 3. The wheel uses the plain arrays and the rows use the Grey ones; each pair differs only
     * at index 0.
     */
    private int[] powerIcons = {R.drawable.conga_power_off, R.drawable.conga_eco_black, R.drawable.conga_eco_normal, R.drawable.conga_eco_turbo};
    private int[] dropIcons = {R.drawable.conga_drop_off, R.drawable.conga_drop_low, R.drawable.conga_drop_medium, R.drawable.conga_drop_high};
    private int[] powerIconsGrey = {R.drawable.conga_power_off_grey, R.drawable.conga_eco_black, R.drawable.conga_eco_normal, R.drawable.conga_eco_turbo};
    private int[] dropIconsGrey = {R.drawable.conga_drop_grep_off, R.drawable.conga_drop_low, R.drawable.conga_drop_medium, R.drawable.conga_drop_high};

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AlarmItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public AlarmSettingAdapter(Context context, int layoutId, List list) {
        super(context, layoutId, list);

        modeIcons.put("auto", R.drawable.conga_auto_black);
        modeIcons.put("random", R.drawable.conga_random_black);
        modeIcons.put("Edges", R.drawable.conga_edge_black);
        modeIcons.put("Punctual", R.drawable.conga_spiral_black);
        modeIcons.put("Area", R.drawable.conga_area_black);
        modeIcons.put("Scrubbing", R.drawable.conga_scrubbing_black);
        modeIcons.put("ChargeGo", R.drawable.conga_manual_black);
    }

    /**
     * Inflates the inherited layoutId row without attaching it, and gives every holder the same
     * click listener declared below.
     */
    public AlarmItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return new AlarmItemHolder(view, itemClickListener);
    }

    public void bindHolder(AlarmItemHolder holder, int position) {

        AlarmDpBean bean = (AlarmDpBean) data.get(position);
        holder.getTitle().setText(bean.getDpName());
        holder.getContent().setText(bean.getRangeValues().get(bean.getRealSelected()));
        // Example: a bean with id "14" and real selected index 2 shows range value 2 and
        // powerIconsGrey[2]. Any other id leaves the icon view as it is.
        if ("104".equals(bean.getDpId()))
            holder.getIcon().setImageResource(modeIcons.get(bean.getRangeKeys().get(bean.getRealSelected())));
        else if ("14".equals(bean.getDpId()))
            holder.getIcon().setImageResource(powerIconsGrey[bean.getRealSelected()]);
        else if ("101".equals(bean.getDpId()))
            holder.getIcon().setImageResource(dropIconsGrey[bean.getRealSelected()]);
    }

    /**
     * Opens a wheel dialog for the row at the position that AlarmItemHolder reports with the
     * click.
     */
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(final View view, int position) {

            final AlarmDpBean bean = (AlarmDpBean) data.get(position);
            WheelDialog dialog = new WheelDialog(context, R.style.dialog_bottom_full) {
                @Override
                public ArrayList<WheelData> createWheelData() {

                    // Builds one wheel entry per range value, named by that value, with a drawable
                    // id stored as its id and i as its order. Inside the loops the local named
                    // data shadows the adapter's data list. An id other than the three handled
                    // yields an empty list.
                    ArrayList<WheelData> list = new ArrayList();
                    int valueSize = bean.getRangeValues().size();

                    if ("104".equals(bean.getDpId())) {
                        for (int i = 0; i < valueSize; i++) {
                            WheelData data = new WheelData();
                            data.setName(bean.getRangeValues().get(i));
                            String key = (String) bean.getRangeKeys().get(i);
                            data.setId(modeIcons.get(key));
                            data.setOrder(i);
                            list.add(data);
                        }
                    } else if ("14".equals(bean.getDpId())) {
                        for (int i = 0; i < valueSize; i++) {
                            WheelData data = new WheelData();
                            data.setName(bean.getRangeValues().get(i));
                            data.setId(powerIcons[i]);
                            data.setOrder(i);
                            list.add(data);
                        }
                    } else if ("101".equals(bean.getDpId())) {
                        for (int i = 0; i < valueSize; i++) {
                            WheelData data = new WheelData();
                            data.setName(bean.getRangeValues().get(i));
                            data.setId(dropIcons[i]);
                            data.setOrder(i);
                            list.add(data);
                        }
                    }

                    return list;
                }

                @Override
                public void onChooseDone(WheelDialog dialog, int realIndex) {


                    // The clicked row view is updated in place rather than rebound through the
                    // adapter, using the same icon rules as bindHolder.
                    TextView tvContent = view.findViewById(R.id.setting_item_content);
                    tvContent.setText(bean.getRangeValues().get(realIndex));
                    if ("104".equals(bean.getDpId())) {
                        ImageView ivIcon = view.findViewById(R.id.setting_item_pic);
                        ivIcon.setImageResource(modeIcons.get(bean.getRangeKeys().get(realIndex)));
                    } else if ("14".equals(bean.getDpId())) {
                        ImageView ivIcon = view.findViewById(R.id.setting_item_pic);
                        ivIcon.setImageResource(powerIconsGrey[realIndex]);
                    } else if ("101".equals(bean.getDpId())) {
                        ImageView ivIcon = view.findViewById(R.id.setting_item_pic);
                        ivIcon.setImageResource(dropIconsGrey[realIndex]);
                    }
                    // Storing the index in the bean keeps the next bindHolder and the next
                    // dialog's starting selection in line with what was just chosen.
                    bean.setRealSelected(realIndex);

                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            };

            // The wheel opens on the value the row currently shows.
            dialog.setSelection(bean.getRealSelected());
            dialog.show();
        }
    };
}
