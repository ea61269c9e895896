/*
 * Lists robot devices in a RecyclerView, one row per device with name, status, battery icon, model
 * text and a select marker. setDevices copies the devices into the adapter's list and refreshes
 * it. Each bind reads the device at that position and greys it out with an overlay when it is
 * offline. It marks the device selected when its id equals the current robot id stored in
 * preferences. Row taps go to the listener's onItemClick, and taps on an unselected marker go to
 * onSelect. Battery, status and model come from the device's data-point map under keys "6", "5"
 * and "102".
 */
package com.tuya.smart.conga_personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.R;
import unnamed.RobotListPresenter;
import unnamed.UIUpdateEventModel;

public class LeshengRobotListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DeviceBean> devices;
    /**
     * Receives both row taps and select taps; it is set through setOnRobotItemClickListener.
     */
    private OnRobotItemClickListener itemClickListener;

    /**
     * 回调列表点击事件
     */
    public interface OnRobotItemClickListener {
        void onItemClick(DeviceBean deviceBean);

        void onSelect(DeviceBean deviceBean);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRobotViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDevice((RobotViewHolder) holder, position);
    }

    public LeshengRobotListAdapter(Context context) {
        this.context = context;
        devices = new ArrayList<>();
    }

    public RobotViewHolder createRobotViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lesheng_recycler_robot_item_view, parent, false);
        return new RobotViewHolder(view);
    }

    public void bindDevice(final RobotViewHolder holder, int position) {
        final DeviceBean device = devices.get(position);
        boolean online = device.getIsOnline();
        // Offline devices show the overlay view over the row; online ones hide it, which also
        // resets a recycled row.
        if (online) {
            holder.overlayView.setVisibility(View.GONE);
        } else {
            holder.overlayView.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(device);
                }
            }
        });

        // Read on every bind, so a change to the stored id takes effect on the next refresh of the
        // list.
        String robotId = PreferencesUtil.getString(RobotListPresenter.currentRobotIdKey);
        holder.nameView.setText(device.getName());
        boolean isSelect = TextUtils.equals(robotId, device.getDevId());
        if (isSelect){
            // Posted each time the selected device's row is bound, so a full refresh with that row
            // in view posts it again.
            TuyaSmartSdk.getEventBus().post(new UIUpdateEventModel(10000));
        }
        holder.selectView.setSelected(isSelect);
        holder.selectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Tapping the marker that is already selected does nothing; only an unselected one
                // asks the listener to select its device.
                if (!holder.selectView.isSelected()) {
                    itemClickListener.onSelect(device);
                }
            }
        });

        Map<String, Object> dpMap = device.getDps();
        if (dpMap != null) {
            // Power starts at 0, so a map without key "6" draws the lowest battery icon.
            int power = 0;
            if (dpMap.get("6") != null) {
                power = (int) dpMap.get("6");
            }
            holder.batteryView.setVisibility(View.VISIBLE);
            holder.batteryView.setBackgroundResource(getBatteryIcon(power));
            // Offline wins over the status value: an offline device shows the offline text even if
            // the map holds a status.
            holder.statusView.setText(device.getIsOnline() ? getStatusText(holder.itemView.getContext(), (String) dpMap.get("5")) : context.getString(R.string.ty_smart_scene_device_offline));
        } else {
            holder.batteryView.setVisibility(View.GONE);
            // Without a data-point map the battery icon is hidden and only a plain online or
            // offline label is shown.
            holder.statusView.setText(device.getIsOnline() ? R.string.ty_smart_scene_device_online : R.string.ty_smart_scene_device_offline);
        }
        // With no map the model text is set to null, which clears text left from a recycled row.
        holder.modelView.setText(dpMap != null ? (String) dpMap.get("102") : null);
    }

    /**
     * Maps a status value to its localized label; any value not listed, or none, yields an empty
     * string.
     */
    private String getStatusText(Context mContext, String status) {
        String text = "";

        // Switching on a null String throws NullPointerException, so null is turned into an empty
        // string that matches no case.
        switch (status == null ? "" : status) {
            case "Sleep":
                text = mContext.getString(R.string.conga_dp5_status_sleep);
                break;
            case "Standby":
                text = mContext.getString(R.string.conga_dp5_status_standby);
                break;
            case "Cleaning":
                text = mContext.getString(R.string.conga_dp5_status_cleaning);
                break;
            case "Cleaning_Auto":
                text = mContext.getString(R.string.conga_dp5_status_clean_auto);
                break;
            case "Cleaning_Random":
                text = mContext.getString(R.string.conga_dp5_status_clean_random);
                break;
            case "Cleaning_Sroom":
                text = mContext.getString(R.string.conga_dp5_status_clean_sroom);
                break;
            case "Cleaning_Edge":
                text = mContext.getString(R.string.conga_dp5_status_clean_edge);
                break;
            case "Cleaning_Spot":
                text = mContext.getString(R.string.conga_dp5_status_clean_spot);
                break;
            case "Clean_Comp":
                text = mContext.getString(R.string.conga_dp5_status_clean_comp);
                break;
            case "Docking":
                text = mContext.getString(R.string.conga_dp5_status_docking);
                break;
            case "Charging_Base":
                text = mContext.getString(R.string.conga_dp5_status_charging_base);
                break;
            case "Charging_DC":
                text = mContext.getString(R.string.conga_dp5_status_charging_dc);
                break;
            case "Charge_Comp":
                text = mContext.getString(R.string.conga_dp5_status_charging_comp);
                break;
            case "Fault":
                text = mContext.getString(R.string.conga_dp5_status_fault);
                break;
        }
        return text;
    }

    /**
     * Picks one of four icons by quarter: 0–24 gives level 1, 25–49 level 2 and 50–74 level 3.
     * Everything else, including 100 and negative values such as -5, falls to level 4.
     */
    public int getBatteryIcon(int power) {
        if (power >= 0 && power < 25) {
            return R.drawable.ic_bat_lvl1;
        } else if (power >= 25 && power < 50) {
            return R.drawable.ic_bat_lvl2;
        } else if (power >= 50 && power < 75) {
            return R.drawable.ic_bat_lvl3;
        } else {
            return R.drawable.ic_bat_lvl4;
        }
    }

    public void setDevices(List<DeviceBean> devices) {
        this.devices.clear();
        // A null list leaves the adapter empty instead of failing.
        if (devices != null) {
            this.devices.addAll(devices);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * 设置列表点击事件
     */
    public void setOnRobotItemClickListener(OnRobotItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The outer adapter reads these fields directly while binding; the holder itself does no
     * binding.
     */
    public static class RobotViewHolder extends RecyclerView.ViewHolder {
        private TextView selectView;
        private TextView nameView;
        private TextView statusView;
        private TextView modelView;
        private ImageView batteryView;
        private View overlayView;

        public RobotViewHolder(View view) {
            super(view);

            selectView = view.findViewById(R.id.lesheng_robot_sel);
            nameView = view.findViewById(R.id.lesheng_robot_name);
            modelView = view.findViewById(R.id.lesheng_robot_model);
            batteryView = view.findViewById(R.id.lesheng_bat_image);
            overlayView = view.findViewById(R.id.view_bg);
            statusView = view.findViewById(R.id.tv_offline);
        }
    }

}
