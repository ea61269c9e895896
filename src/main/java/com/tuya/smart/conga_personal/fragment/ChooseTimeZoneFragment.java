/*
 * Shows a searchable list of time zones and saves the one the user taps. A presenter loads the
 * zones and calls showZoneList, which fills both the full list and the filtered list. Each search
 * edit rebuilds the filtered list from the full one and hands it to the adapter. A tap saves the
 * tapped zone's id through the presenter. Its onTimeZoneSaved callback then updates the SDK's
 * user, sets a result and pops. onCreateView builds the views and adapter before initPresenter
 * starts loading, so the list has somewhere to go when it arrives.
 */
package com.tuya.smart.conga_personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_personal.bean.TimezoneeBean;
import com.tuya.smart.conga_personal.model.ITimeZoneInter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;
import java.util.List;

import unnamed.DividerItemDecoration;
import unnamed.R;
import unnamed.TimeZonePresenter;

public class ChooseTimeZoneFragment extends CongaBaseFragment implements ITimeZoneInter.ITimeZoneView {

    private EditText etSearch;
    private RecyclerView recyclerView;
    private TimeZoneAdapter adapter;
    private TimeZonePresenter presenter;
    /**
     * allZones holds everything the presenter delivered; filteredZones is what the list shows
     * after a search, and click positions index into it.
     */
    private List<TimezoneeBean> allZones = new ArrayList<>();
    private List<TimezoneeBean> filteredZones = new ArrayList<>();

    @Override
    public String getFragmentTag() {
        return "ChooseTimeZoneFragment";
    }

    public static ChooseTimeZoneFragment newInstance() {
        Bundle bundle = new Bundle();
        ChooseTimeZoneFragment fragment = new ChooseTimeZoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.personal_activity_choose_time_zone, container,false);
        initViews(view);
        initSearch(view);
        initPresenter();
        return view;
    }

    private void initPresenter() {
        presenter = new TimeZonePresenter(getActivity(), this);
        presenter.loadTimeZones();
    }

    private void initViews(View view) {

        initView(view);
        toolbar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        setToolbarTitle(getActivity().getString(R.string.ty_personalcenter_time_zone));
        setLeftIcon(R.drawable.conga_base_back_arrow,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });
    }

    private void initSearch(View view) {
        etSearch = view.findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                L.d("ChooseTimeZoneFragment","onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                L.d("ChooseTimeZoneFragment","afterTextChanged");
                String searchText = etSearch.getText().toString();
                filterZones(searchText);
            }
        });
        // Clears the hint while the field is focused and restores the search hint when focus
        // leaves.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editTextView = (EditText) v;
                if (hasFocus) {
                    editTextView.setHint("");
                } else {
                    editTextView.setHint(R.string.ty_personal_search_time_zone);
                }
            }
        });
        recyclerView = view.findViewById(R.id.recycler_timezone);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(),
                LinearLayoutManager.VERTICAL, 3, ContextCompat.getColor(getActivity(), R.color.lesheng_line_color)));
        adapter = new TimeZoneAdapter(getActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The position refers to the adapter's current list. After a search that list is
                // filteredZones itself, and after loading it has the same order as filteredZones,
                // so the id read here belongs to the tapped row.
                presenter.saveTimeZone(filteredZones.get(position).getTimezoneId());

            }
        });
        recyclerView.setAdapter(adapter);
    }
    /**
     * Rebuilds filteredZones in place. A blank or whitespace-only keyword restores the full list.
     * Otherwise it keeps zones whose display text contains the keyword, ignoring case, and skips
     * zones with no display text. For example, "tok" matches "(GMT+09:00) Tokyo". The keyword is
     * not trimmed for matching, so " tok" needs a space before "tok" in the text.
     */
    private void filterZones(String keyword) {
        if (allZones == null) return;
        L.d("ChooseTimeZoneFragment","keyword" + keyword);
        filteredZones.clear();
        if ("".equals(keyword.trim())) {
            filteredZones.clear();
            filteredZones.addAll(allZones);
        } else {
            for (TimezoneeBean date : allZones) {
                if (date.getDisplay() == null) continue; // 防止空值
                if (date.getDisplay().toLowerCase().contains(keyword.toLowerCase()) || date.getDisplay().equalsIgnoreCase(keyword)) {
                    filteredZones.add(date);
                }
            }
        }
        // After this the adapter holds this same list object, so later clear and add calls change
        // its rows directly; setItems also triggers the redraw.
        adapter.setItems(filteredZones);
    }

    @Override
    public void showZoneList(List<TimezoneeBean> zoneList) {
        // Copies into both lists so later filtering works from the full set, while the adapter is
        // given zoneList itself.
        allZones.clear();
        allZones.addAll(zoneList);
        filteredZones.clear();
        filteredZones.addAll(zoneList);
        adapter.setItems(zoneList);
    }

    @Override
    public void onTimeZoneSaved(String timezoneId) {
        // Passes result code -1 with an empty bundle to the caller before popping.
        setResultData(-1, new Bundle());

        // Sets the new id on the SDK's current user object so later reads of it see the saved
        // zone.
        TuyaHomeSdk.getUserInstance().getUser().setTimezoneId(timezoneId);

        popFragment();

    }

    interface OnItemClickListener{
        void onItemClick(View view,int index);
    }

    /**
     * Holds the list it is given without copying it; each row shows the zone's display text and
     * its id.
     */
    public class TimeZoneAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<TimezoneeBean> items=new ArrayList<>();
        private OnItemClickListener listener;

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener=listener;
        }

        public TimeZoneAdapter(Context context) {
            this.context = context;
        }

        public TimeZoneViewHolder createTimeZoneHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.personal_recycle_item_item_timezone, parent, false);
            return new TimeZoneViewHolder(view);
        }

        /**
         * A click listener is attached only if one was set before binding, and it reports the
         * position captured at bind time.
         */
        public void bindTimeZoneHolder(final TimeZoneViewHolder holder, final int position) {
            holder.tvTitle.setText(items.get(position).getDisplay());
            holder.tvTime.setText(items.get(position).getTimezoneId());
            if (listener!=null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        listener.onItemClick(holder.itemView,position);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Keeps the reference as given and redraws every row.
         */
        public void setItems(List<TimezoneeBean> items) {
            this.items=items;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindTimeZoneHolder((TimeZoneViewHolder)holder,position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createTimeZoneHolder(parent,viewType);
        }
    }

    static class TimeZoneViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        /**
         * The title view is forced visible whatever the item layout sets by default.
         */
        public  TimeZoneViewHolder(View itemView) {
            super(itemView);
            tvTime=itemView.findViewById(R.id.tv_time);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvTitle.setVisibility(View.VISIBLE);
        }
    }
}
