/*
 * Shows the current device's cleaning records as a paged list. Records are grouped under date
 * headers, and rows can be swiped to delete, cleared all at once, pulled to refresh, and extended
 * by scrolling to the bottom. The presenter fetches pages and calls back into the IActivityView
 * methods here. The fields pageOffset, totalCount, isLoadingMore, currentDateIndex and
 * lastVisiblePosition are shared by the scroll listener, the refresh listener and those callbacks,
 * so every path that restarts from the first page resets them together before calling
 * queryActivity. Each record string is parsed into an ActivityUiBean, and a type-1 header row is
 * inserted whenever the date changes.
 */
package com.tuya.smart.conga_activity.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.conga_activity.ActivityListAdapter;
import com.tuya.smart.conga_activity.bean.ActivityBean;
import com.tuya.smart.conga_activity.bean.ActivityUiBean;
import com.tuya.smart.conga_activity.view.IActivityView;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ActivityPresenter;
import unnamed.SwipeMenuClick;
import unnamed.SwipeMenuOption;
import unnamed.DensityUtils;
import unnamed.EmptyViewUtil;
import unnamed.LoadingDialog;
import unnamed.HomeContext;

public class ActivityFragment extends CongaBaseFragment implements IActivityView {


    private TextView deleteButton;

    protected SwipeMenuRecyclerView activityRecyclerView;


    protected View listBackgroundTip;

    private ActivityListAdapter adapter;

    private ActivityPresenter presenter;

    protected String deviceId;

    /**
     * Mixed list of type-1 date headers and record rows in arrival order; it is handed to the
     * adapter after each page is parsed.
     */
    List<ActivityUiBean> activityItems = new ArrayList<>();


    /**
     * Index in activityItems of the header that incoming records are compared against; a new
     * header is added only when year, month or day differ from it.
     */
    int currentDateIndex = 0;

    /**
     * Adapter position of the last visible row, captured on every scroll-state change and read by
     * canLoadMore.
     */
    private int lastVisiblePosition;

    private ImageView noDataImage;

    private TextView noDataContent;

    /**
     * Record total reported by the latest non-empty page; while it is 0, canLoadMore is false.
     */
    private int totalCount = 0;

    /**
     * Offset of the most recently requested page; it moves in steps of 30 on load-more and drops
     * by one per deleted record.
     */
    private int pageOffset = 0;

    private SwipeRefreshLayout refreshLayout;

    private boolean isRefreshing = false;

    /**
     * True while a follow-up page is pending; it makes showActivities append rather than replace,
     * and blocks a second request.
     */
    private boolean isLoadingMore = false;

    /**
     * The arguments bundle is empty, so the fragment reads its device id from preferences rather
     * than from arguments.
     */
    public static ActivityFragment newInstance() {
        ActivityFragment fragment = new ActivityFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Does nothing until onCreateView has built the presenter. With no stored device id it asks
     * the presenter to refresh; with a stored id that differs from the one shown, it resets paging
     * and loads the new device; with the same id it keeps the current list.
     */
    @Override
    public void onPageVisible() {
        super.onPageVisible();
        if (presenter != null) {
            if (TextUtils.isEmpty(PreferencesUtil.getString("current_robot_deivice_id"))) {
                LoadingDialog.show(getActivity(), "");
                presenter.refreshActivities();
            } else if (!PreferencesUtil.getString("current_robot_deivice_id").equals(deviceId)) {
                LoadingDialog.show(getActivity(), "");
                deviceId = PreferencesUtil.getString("current_robot_deivice_id");
                pageOffset = 0;
                currentDateIndex = 0;
                lastVisiblePosition = 0;
                totalCount = 0;
                isRefreshing = false;
                isLoadingMore = false;

                presenter.queryActivity(deviceId, pageOffset);
                presenter.initDevice(deviceId);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs before initPresenter, which is fine because its listeners touch presenter
        // only when triggered later, after presenter is set.
        View view = inflater.inflate(R.layout.conga_activity_fragment_activity_list, container, false);
        initView(view);
        initPresenter();
        // Same choice as in onPageVisible, but without the loading dialog: no stored id triggers a
        // refresh, otherwise paging starts at offset 0 for the stored device.
        if (TextUtils.isEmpty(PreferencesUtil.getString("current_robot_deivice_id"))) {
            presenter.refreshActivities();
        } else {
            deviceId = PreferencesUtil.getString("current_robot_deivice_id");
            pageOffset = 0;
            currentDateIndex = 0;
            lastVisiblePosition = 0;
            totalCount = 0;
            isRefreshing = false;
            isLoadingMore = false;

            presenter.queryActivity(deviceId, pageOffset);
            presenter.initDevice(deviceId);
        }
        return view;
    }


    private void initPresenter() {
        presenter = new ActivityPresenter(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    protected void initView(View view) {
        noDataImage = view.findViewById(R.id.iv_none_data);
        noDataContent = view.findViewById(R.id.tv_none_content);
        activityRecyclerView = view.findViewById(R.id.srv_activity);
        refreshLayout = view.findViewById(R.id.swipeLayout);
        // The durations are zeroed and then the animator is removed, so notifyDataSetChanged
        // redraws rows without animation.
        activityRecyclerView.getItemAnimator().setAddDuration(0);
        activityRecyclerView.getItemAnimator().setChangeDuration(0);
        activityRecyclerView.getItemAnimator().setMoveDuration(0);
        activityRecyclerView.getItemAnimator().setRemoveDuration(0);
        // 禁用更新
        activityRecyclerView.setItemAnimator(null);
        deleteButton = view.findViewById(R.id.tv_del);
        deleteButton.setText(R.string.string_clear);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Sends the adapter's current rows, headers included, to the presenter for the
                // clear confirmation.
                presenter.confirmClearActivities(deviceId, adapter.getItems());
            }
        });
        adapter = new ActivityListAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activityRecyclerView.setLayoutManager(layoutManager);
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu srcMenu, SwipeMenu menu, int viewType) {
                SwipeMenuOption delete = new SwipeMenuOption(getActivity());
                // 背景颜色
                delete.setBackground(new ColorDrawable(Color.rgb(0xE6, 0, 0x13)));
                // 宽高
                delete.setWidth(DensityUtils.dpToPx(getActivity(), 70));
                delete.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                delete.setText(getActivity().getString(R.string.ty_delete));
                delete.setTextColor(Color.WHITE);
                // add to menu; a date header (view type 0) gets none.
                if (viewType != 0) {
                    menu.addMenuItem(delete);
                }
            }
        };
        activityRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuClick closeable) {
                closeable.closeMenu();
                int adapterPosition = closeable.getAdapterPosition();
                // The swipe menu holds only the delete item, at index 0; the same adapter position
                // is later passed back to removeActivity.
                if (closeable.getMenuPosition() == 0) {
                    presenter.confirmDeleteActivity(deviceId, adapter.getItems().get(adapterPosition).getUuid(),
                            adapterPosition);
                }
            }
        };
        activityRecyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        activityRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }


            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // The position is stored before the load check so canLoadMore compares against
                    // the current scroll position.
                    ActivityFragment.this.lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }

                // canScrollVertically(-1) is false when the list cannot scroll up, so a list that
                // fits on one screen never requests another page.
                if (adapter != null && canLoadMore(state) && recyclerView.canScrollVertically(-1)) {
                    isLoadingMore = true;
                    // The offset is advanced before the request, so the first load-more asks for
                    // offset 30.
                    pageOffset += 30;
                    presenter.queryActivity(deviceId, pageOffset);
                }
            }
        });

        activityRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ActivityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ActivityUiBean bean, int position) {
                // Request code 1001 matches onFragmentResult; the detail screen receives the row
                // position and hands it back when it reports success.
                startFragmentForResult(ActivityDetailFragment.newInstance(position, bean), 1001);
            }
        });

        listBackgroundTip = view.findViewById(R.id.list_background_tip);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rereads the device id from preferences and restarts at offset 0; unlike the
                // other restart paths, it does not call initDevice.
                isRefreshing = true;
                deviceId = PreferencesUtil.getString("current_robot_deivice_id");
                pageOffset = 0;
                currentDateIndex = 0;
                lastVisiblePosition = 0;
                isLoadingMore = false;
                totalCount = 0;
                presenter.queryActivity(deviceId, pageOffset);
            }
        });

        EmptyViewUtil.initEmptyView(getActivity(), listBackgroundTip, -1, getString(R.string.lesheng_activity_empty_title));
        noDataImage.setImageResource(R.drawable.conga_none_data);
        noDataContent.setText(getText(R.string.lesheng_activity_empty_title));

    }

    /**
     * More rows are requested only when scrolling has stopped, the last row is visible, no page is
     * on its way, and the pages so far hold fewer records than totalCount. For example, after the
     * first page of 30, more are loaded only while 30 < totalCount.
     */
    private boolean canLoadMore(int state) {
        // Item count includes headers, so with one header and 30 records the bottom row is
        // position 30 and 30 + 1 equals the count of 31.
        return state == RecyclerView.SCROLL_STATE_IDLE && this.lastVisiblePosition + 1 ==
                adapter.getItemCount() && !isLoadingMore && pageOffset + 30 < totalCount;
    }


    /**
     * An empty page at offset 0 clears the list and shows the empty view, while an empty page at a
     * later offset leaves the rows as they are. Both paths end by clearing the loading flags and
     * dismissing the dialog.
     */
    @Override
    public void showActivity(ActivityBean data) {
        refreshLayout.setRefreshing(false);
        if (data == null || data.getDatas() == null || data.getDatas().size() <= 0) {
            if (pageOffset == 0) {
                totalCount = 0;
                activityItems.clear();
                listBackgroundTip.setVisibility(View.VISIBLE);
                activityRecyclerView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
        } else {
            // totalCount is set before showActivities so the next canLoadMore check uses the fresh
            // total.
            totalCount = data.getTotalCount();
            showActivities(data);
        }
        isRefreshing = false;
        isLoadingMore = false;
        LoadingDialog.dismiss();
    }

    /**
     * position is the adapter index of a record row; this assumes a header always precedes it, so
     * position - 1 exists.
     */
    @Override
    public void removeActivity(int position) {
        LoadingDialog.dismiss();

        // A date header left without entries is removed together with the entry
        if (position + 1 < adapter.getItemCount()) {
            // If the record is the only one under its header, the header at position - 1 goes too.
            // It is removed twice at the same index because the record shifts down after the first
            // removal. For example, with rows [H, R, H, R], removing position 1 yields [H, R].
            if (adapter.getItems().get(position - 1).getType() == 1 && adapter
                    .getItems().get(position + 1)
                    .getType
                            () == 1) {
                adapter.getItems().remove(position - 1);
                adapter.getItems().remove(position - 1);
                adapter.notifyDataSetChanged();
            } else {
                adapter.getItems().remove(position);
                adapter.notifyDataSetChanged();
            }
        } else {
            // For the bottom row, a header directly above it means the record is its header's only
            // entry, so both rows are removed.
            if (adapter.getItems().get(position - 1).getType() == 1) {
                adapter.getItems().remove(position - 1);
                adapter.getItems().remove(position - 1);
                adapter.notifyDataSetChanged();
            } else {
                adapter.getItems().remove(position);
                adapter.notifyDataSetChanged();
            }
        }
        // The cloud's later records move up by one, so the next page starts one earlier; the
        // newest date header may have moved up or gone with its last entry.
        pageOffset--;
        currentDateIndex = 0;
        // The loop keeps the highest index of a type-1 row, which is the last header in the list.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            if (adapter.getItems().get(i).getType() == 1) {
                currentDateIndex = i;
            }
        }
    }

    /**
     * With no stored id, this takes the first device in the current home whose product id equals
     * the base_ty_product_id string; if none matches, deviceId keeps its previous value. It then
     * restarts paging from offset 0.
     */
    @Override
    public void showHome(HomeBean data) {
        if (TextUtils.isEmpty(PreferencesUtil.getString("current_robot_deivice_id"))) {
            List<DeviceBean> deviceBeans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(HomeContext.getInstance().getCurrentHomeId());
            for (int i = 0, size = deviceBeans.size(); i < size; i++) {
                DeviceBean deviceBean = deviceBeans.get(i);
                if (getActivity().getString(R.string.base_ty_product_id).equals(deviceBean.getProductId())) {
                    deviceId = deviceBean.getDevId();
                    break;
                }
            }
        } else {
            deviceId = PreferencesUtil.getString("current_robot_deivice_id");
        }
        totalCount = 0;
        pageOffset = 0;
        currentDateIndex = 0;
        isLoadingMore = false;
        lastVisiblePosition = 0;

        presenter.queryActivity(deviceId, pageOffset);
        presenter.initDevice(deviceId);
    }

    /**
     * Resets paging and requests the first page again for the current deviceId.
     */
    @Override
    public void hideLoading() {
        totalCount = 0;
        pageOffset = 0;
        currentDateIndex = 0;
        isLoadingMore = false;
        lastVisiblePosition = 0;
        presenter.queryActivity(deviceId, pageOffset);
    }

    /**
     * A reported record reloads the list from the first page, using the same reset as hideLoading.
     */
    @Override
    public void onRecordReported(String dps) {
        totalCount = 0;
        pageOffset = 0;
        currentDateIndex = 0;
        isLoadingMore = false;
        lastVisiblePosition = 0;
        presenter.queryActivity(deviceId, pageOffset);
    }

    /**
     * isLoadingMore is cleared so a later scroll can issue another request; pageOffset is left as
     * it is.
     */
    @Override
    public void showError(String msg) {
        isLoadingMore = false;
        LoadingDialog.dismiss();
        refreshLayout.setRefreshing(false);
        showToast(msg);
    }


    /**
     * A refresh replaces the rows and a load-more appends them. Only the first dp of each record
     * is read, under key "15". Records with no dps, or with a string that is not 26 characters
     * long, are skipped. Any exception falls back to presenter.refreshActivities.
     */
    private void showActivities(ActivityBean activities) {
        try {
            if (!isLoadingMore) {
                activityItems.clear();
            }
            for (int i = 0; i < activities.getDatas().size(); i++) {
                ActivityBean.DatasBean data = activities.getDatas().get(i);
                JSONObject[] dps = data.getDps();
                if (dps.length > 0) {
                    ActivityUiBean activity = parseActivityUiBean(dps[0].getString("15"));
                    if (activity != null) {
                        // After a clear, the first header lands at index 0, which matches
                        // currentDateIndex having been reset to 0 by every caller that restarts
                        // paging.
                        if (activityItems.size() == 0) {
                            activityItems.add(new ActivityUiBean(activity.getYear(), activity.getMonth(), activity
                                    .getDay(), 1));
                        } else if ((!activity.getYear().equals(activityItems.get(currentDateIndex).getYear())) ||
                                (!activity.getMonth().equals(activityItems.get(currentDateIndex).getMonth())) ||
                                (!activity.getDay().equals(activityItems.get(currentDateIndex).getDay()))) {
                            activityItems.add(new ActivityUiBean(activity.getYear(), activity.getMonth(), activity
                                    .getDay(), 1));
                            // Later records on the same date compare against this new header, so
                            // one header is added per run of equal dates.
                            currentDateIndex = activityItems.size() - 1;
                        }
                        // The uuid is what swipe-delete later sends to the presenter for this row.
                        activity.setDevId(deviceId);
                        activity.setUuid(data.getUuid());
                        activityItems.add(activity);
                    }

                }
            }
            // The clear button is shown only while there are rows.
            if (activityItems.size() > 0) {
                listBackgroundTip.setVisibility(View.GONE);
                activityRecyclerView.setVisibility(View.VISIBLE);
                adapter.setItems(activityItems);
                adapter.notifyDataSetChanged();

                deleteButton.setVisibility(View.VISIBLE);
            } else {
                listBackgroundTip.setVisibility(View.VISIBLE);
                activityRecyclerView.setVisibility(View.GONE);
                deleteButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            presenter.refreshActivities();
        }
    }

    /**
     * Splits a fixed-width 26-character string into fields by offset: 4 for year, 2 for month, 2
     * for day, 4 for time, 3 for clean time, 3 for area, 5 for map id, then one character each for
     * the three modes. Any other length gives null, and a null string throws, which showActivities
     * catches.
     */
    private ActivityUiBean parseActivityUiBean(String data) {
        ActivityUiBean activity = new ActivityUiBean();
        if (data.length() == 26) {
            activity.setYear(data.substring(0, 4));
            activity.setMonth(data.substring(4, 6));
            activity.setDay(data.substring(6, 8));
            activity.setTime(data.substring(8, 12));
            activity.setCleanTime(data.substring(12, 15));
            activity.setCleanArea(data.substring(15, 18));
            activity.setMapId(data.substring(18, 23));
            activity.setCleanMode(data.substring(23, 24));
            activity.setWindMode(data.substring(24, 25));
            activity.setWaterMode(data.substring(25, 26));
            return activity;
        } else {
            return null;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // On success the detail screen returns the row position, defaulting to 0, and the row is
        // removed locally with the same header handling as swipe-delete.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            removeActivity(data.getInt("position", 0));
        }
    }

    /**
     * The presenter is released only if onCreateView created it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public String getPageName() {
        return "ActivityFragment";
    }
}
