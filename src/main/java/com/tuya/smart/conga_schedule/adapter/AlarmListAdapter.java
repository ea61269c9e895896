/*
 * Binds a list of alarm timers to rows showing the time, repeat days, the timer's data-point
 * values as display names, and an on/off switch. setDpBeans builds a map from data-point id to its
 * allowed values and their names. setData filters the incoming alarms against that map, and each
 * bind formats a row from the schema cached for devId. setDpBeans must therefore run before
 * setData, and setDevId before the rows are bound. Switch changes go to the OnModifyTimerListener
 * as status 1 or 0.
 */
package com.tuya.smart.conga_schedule.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.android.mist.util.StringUtils;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.OnItemLongClickListener;
import com.tuyasmart.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.AlarmViewHolder;
import unnamed.R;
import unnamed.BaseListAdapter;

public class AlarmListAdapter extends BaseListAdapter<AlarmTimerBean> {
    /**
     * Keyed by data-point id, filled only by setDpBeans; it stays null until that call receives a
     * non-empty list.
     */
    private Map<String, AlarmDpBean> alarmDpMap;
    private OnModifyTimerListener modifyTimerListener;
    private String cacheKey;
    private long homeId;
    private String devId;
    /**
     * When true, formatTime turns the stored 24-hour "HH:mm" into an am/pm label plus a 1–12 hour.
     */
    private boolean use12HourFormat =false;
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindAlarmViewHolder((AlarmViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAlarmViewHolder(parent, viewType);
    }

    public AlarmListAdapter(Context context, int itemLayoutId,
                            List<AlarmTimerBean> data, boolean use12HourFormat) {
        super(context, itemLayoutId, data);
        this.use12HourFormat = use12HourFormat;
    }

    public AlarmViewHolder createAlarmViewHolder(ViewGroup parent, int viewType) {
        return new AlarmViewHolder(inflater.inflate(layoutId, parent, false), itemClickListener,itemLongClickListener);
    }

    /**
     * Example: "13:05" gives hour 13 → 1 and becomes the pm text plus " 1:05"; "00:30" becomes the
     * am text plus " 12:30"; "12:10" keeps hour 12 with the pm text.
     */
    private String formatTime(AlarmTimerBean item) {
        String time = item.getTime();
        if (use12HourFormat) {
            String[] timeSplit = time.split(":");
            int hour = Integer.valueOf(timeSplit[0]);
            // Keeps the ":mm" tail, colon included, so the rebuilt hour can be put in front of it.
            time = time.substring(time.indexOf(":"), time.length()) ;

            String hourStr;
            String format;
            if (hour >= 12) {
                if (hour == 12) {
                    hour = 12;
                } else {
                    hour -= 12;
                }

                format = context.getString(R.string.timer_pm);
                hourStr = hour + "";
            } else {
                if (hour == 0) {
                    hour = 12;
                }
                hourStr = hour + "";
                format = context.getString(R.string.timer_am);
            }

            time = format + " " + hourStr + time;
        }
        return time;
    }

    /**
     * A status of 1 means enabled and drives both the row's enabled look and the switch position.
     */
    public void bindAlarmViewHolder(AlarmViewHolder holder, int position) {
        final AlarmTimerBean bean = data.get(position);
        TextView tvDesc = holder.getDescView();
        holder.setTimerEnabled(bean.getStatus() == 1);

        holder.getTimeView().setText(formatTime(bean));
        holder.getLoopsView().setText(formatLoops(bean.getLoops()));
        holder.getSwitchButton().setCheckedImmediatelyNoEvent(bean.getStatus() == 1);
        // If formatting throws NullPointerException, for example when a key has no entry in the dp
        // map, the trace is printed and the description keeps whatever text it had.
        try {
            tvDesc.setText(formatValueText(bean));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // A new listener is set on each bind, so a recycled row reports changes for the bean it
        // now shows.
        holder.getSwitchButton().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                if (modifyTimerListener != null) {
                    modifyTimerListener.onTimerModified(bean, isChecked ? 1 : 0);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * A null or empty list returns early and leaves any earlier map in place; a repeated dp id
     * keeps the last bean.
     */
    public void setDpBeans(List<AlarmDpBean> beans) {
        if (beans == null || beans.size() == 0) {
            return;
        }
        alarmDpMap = new HashMap<>(beans.size());

        for (AlarmDpBean bean : beans) {
            alarmDpMap.put(bean.getDpId(), bean);
        }
    }


    /**
     * Parses the alarm's JSON value in key order and, for each key the device schema knows,
     * appends the display name whose range key equals the value, each followed by two spaces.
     * Example: {"1":true} with ranges [true,false] and names ["On","Off"] gives "On  ".
     */
    private String formatValueText(AlarmTimerBean bean) {
        StringBuilder paramsBuilder = new StringBuilder();
        String params = bean.getValue();

        // With no cached schema for devId the description is empty.
        Map<String, SchemaBean> schema = TuyaHomeSdk.getDataInstance().getSchema(devId);
        if (schema == null)
            return "";
        Map<String, Object> map = JSONObject.parseObject(params, new TypeReference<LinkedHashMap<String, Object>>() {
        });

        Set<Map.Entry<String, Object>> set = map.entrySet();
        for (Map.Entry<String, Object> entry : set) {
            String key = entry.getKey();
            SchemaBean schemaBean = schema.get(key);
            if (schemaBean == null)
                continue;
            //current value
            Object value = entry.getValue();
            //dp range
            AlarmDpBean alarmDpBean = alarmDpMap.get(key);

            // Range keys and display names are paired by index.
            List<Object> ranges = alarmDpBean.getRangeKeys();
            List<String> displayNames = alarmDpBean.getRangeValues();

            // Only the schema types bool, enum, string and value produce text; any other type adds
            // nothing.
            if (StringUtils.equals(schemaBean.getSchemaType(), "bool")) {
                //boolean type
                boolean isOpen = (boolean) value;
                for (int i = 0; i < ranges.size(); i++) {
                    Boolean rangeBool = (Boolean) ranges.get(i);
                    if (rangeBool == null)
                        continue;
                    if (rangeBool) {
                        //true
                        if (isOpen) {
                            //true name
                            paramsBuilder.append(displayNames.get(i));
                            paramsBuilder.append("  ");
                        }
                    } else {
                        //false
                        if (!isOpen) {
                            //false name
                            paramsBuilder.append(displayNames.get(i));
                            paramsBuilder.append("  ");
                        }
                    }
                }
            } else if (StringUtils.equals(schemaBean.getSchemaType(), "enum")
                    || StringUtils.equals(schemaBean.getSchemaType(), "string")) {
                String strValue = (String) value;
                for (int i = 0; i < ranges.size(); i++) {
                    String range = (String) ranges.get(i);
                    if (StringUtils.equals(range, strValue)) {
                        paramsBuilder.append(displayNames.get(i));
                        paramsBuilder.append("  ");
                    }
                }
            } else if (StringUtils.equals(schemaBean.getSchemaType(), "value")) {
                //int type
                int intValue;
                // Numeric values may arrive either as a JSON string or as a number, so both forms
                // are read into an int.
                if (value instanceof String) {
                    intValue = Integer.valueOf((String) value);
                } else {
                    intValue = (int) value;
                }
                for (int i = 0; i < ranges.size(); i++) {
                    Integer range = (Integer) ranges.get(i);
                    if (range == null)
                        continue;
                    if (range == intValue) {
                        paramsBuilder.append(displayNames.get(i));
                        paramsBuilder.append("  ");
                    }
                }
            }
        }
        // The trailing two spaces are not trimmed.
        return paramsBuilder.toString();
    }

    /**
     * Every list passes through filterSupportedAlarms before it reaches the base adapter.
     */
    @Override
    public void setData(List list) {
        list = filterSupportedAlarms(list);
        super.setData(list);
    }

    /**
     * Keeps an alarm only if every key in its JSON value has an entry in the dp map, so a row
     * never shows a data point that has no range definition.
     */
    private List<AlarmTimerBean> filterSupportedAlarms(List<AlarmTimerBean> alarms) {
        List<AlarmTimerBean> result = new ArrayList<>();

        for (AlarmTimerBean alarm : alarms) {
            Map<String, Object> map = JSONObject.parseObject(alarm.getValue(), new TypeReference<Map<String, Object>>() {
            });
            boolean allSupported = true;
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (alarmDpMap.get(entry.getKey()) == null) {
                    allSupported = false;
                    break;
                }
            }
            if (allSupported) {
                result.add(alarm);
            }
        }
        return result;
    }

    /**
     * The loops string has seven '0'/'1' characters, and index 0 is Sunday, as in the weekdays
     * array below. All zeros means a single run and all ones means every day. "0111110" (Monday to
     * Friday) and "1000001" (Saturday and Sunday) get the weekday and weekend labels, and any
     * other pattern lists its days.
     */
    private String formatLoops(String loopsRaw) {
        StringBuilder builder = new StringBuilder();
        int style = -1;
        switch (loopsRaw) {
            case "0000000":
                style = 0;
                break;
            case "1111111":
                style = 1;
                break;
            case "0111110":
                style = 2;
                break;
            case "1000001":
                style = 3;
                break;
        }

        switch (style) {
            case 0:
                builder.append(getString(R.string.clock_timer_once));
                break;
            case 1:
                builder.append(getString(R.string.clock_timer_everyday));
                break;
            case 2:
                builder.append(getString(R.string.repeat) + " ");
                builder.append(getString(R.string.clock_timer_weekday));
                break;
            case 3:
                builder.append(getString(R.string.repeat) + " ");
                builder.append(getString(R.string.clock_timer_weekEND));
                break;
            default:
                builder.append(formatWeekdays(context, loopsRaw));
        }
        return builder.toString();
    }

    /**
     * Example: "0100100" gives the repeat text followed by the short Monday and Thursday names,
     * separated by single spaces.
     */
    private String formatWeekdays(final Context context, String loop) {
        StringBuilder result = new StringBuilder(getString(R.string.repeat) + " ");
        int[] weekdays = new int[]{
                R.string.short_sunday,
                R.string.short_monday,
                R.string.short_tuesday,
                R.string.short_wednesday,
                R.string.short_thursday,
                R.string.short_friday,
                R.string.short_saturday
        };
        for (int i = 0; i < loop.length(); i++) {
            if (loop.charAt(i) == '1') {
                result.append(context.getString(weekdays[i]));
                result.append(" ");
            }
        }

        // Drops the single trailing space; the builder always starts with the repeat text, so it
        // is never empty here.
        if (result.length() > 0) {
            result.delete(result.length() - 1, result.length());
        }

        return result.toString();
    }

    public void setOnModifyTimerListener(OnModifyTimerListener listener) {
        modifyTimerListener = listener;
    }

    /**
     * Redraws every row, not only the one for the given timer.
     */
    public void refreshItem(AlarmTimerBean alarmTimer) {
        notifyDataSetChanged();
    }


    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    /**
     * status is 1 when the switch is turned on and 0 when it is turned off.
     */
    public interface OnModifyTimerListener {
        void onTimerModified(AlarmTimerBean timer, int status);
    }
}
