/*
 * Builds a settings screen from three lists, feedback, notify and other, each a RecyclerView with
 * its own LeshengAdapter. A SettingPresenter created in initData drives it: showMenus receives the
 * menu items, sorts them by tag prefix and appends a time zone row and a version row to the
 * feedback list. Item taps and switch toggles from all three lists go back to that presenter, as
 * do fragment results such as the time zone chooser's.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_personal.adapter.LeshengAdapter;
import com.tuya.smart.conga_personal.view.ISettingView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext;
import unnamed.R;
import unnamed.RecyclerViewUtil;
import unnamed.SettingPresenter;

public class SettingFragment extends LeShengBaseFragment implements ISettingView {

    private SettingPresenter presenter;
    private RecyclerView feedbackRecycler;
    private RecyclerView notifyRecycler;
    private RecyclerView otherRecycler;
    private LeshengAdapter feedbackAdapter;
    private LeshengAdapter notifyAdapter;
    private LeshengAdapter otherAdapter;

    /**
     * Shared by all three adapters; assigned in initViews before the adapters are set up.
     */
    private LeshengAdapter.OnItem2ClickListener itemClickListener;
    private LeshengAdapter.OnSwitchButtonCheckedListener switchListener;

    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        // The listeners read this field at click time, so it only has to be set before the first
        // tap.
        presenter = new SettingPresenter(getActivity(), this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Every result reaches the presenter first, including request code 4 from openTimeZone,
        // and then the base class.
        presenter.onActivityResult(getActivity(), requestCode, resultCode, data);
        super.onFragmentResult(requestCode, resultCode, data);
    }

    private void setupRecycler(RecyclerView recycler, LeshengAdapter adapter) {
        // setupRecycler copies the current listener fields into the adapter, so initViews must
        // assign both listeners before calling it.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        adapter.setOnItem2ClickListener(itemClickListener);
        adapter.setOnSwitchButtonCheckedListener(switchListener);
        RecyclerViewUtil.setup(recycler);
        recycler.setAdapter(adapter);
    }

    @Override
    public void initViews(View view) {
        itemClickListener = new LeshengAdapter.OnItem2ClickListener() {
            @Override
            public void onMenuBeanClick(MenuBean bean) {
                presenter.handleMenuClick(bean);
            }
        };

        switchListener = new LeshengAdapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onMenuSwitchChanged(MenuBean bean, boolean isChecked) {
                presenter.handleMenuSwitch(bean, isChecked);
            }
        };

        feedbackRecycler = view.findViewById(R.id.recycler_setting_feedback);
        notifyRecycler = view.findViewById(R.id.recycler_setting_notify);
        otherRecycler = view.findViewById(R.id.recycler_setting_other);

        feedbackAdapter = new LeshengAdapter(getActivity());
        notifyAdapter = new LeshengAdapter(getActivity());
        otherAdapter = new LeshengAdapter(getActivity());

        // The three lists are set up the same way; only the data passed later by showMenus
        // differs.
        setupRecycler(feedbackRecycler, feedbackAdapter);
        setupRecycler(notifyRecycler, notifyAdapter);
        setupRecycler(otherRecycler, otherAdapter);

        feedbackRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        notifyRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        otherRecycler.setOverScrollMode(View.OVER_SCROLL_NEVER);

        view.findViewById(R.id.stencil_config).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onStencilConfigClick();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_activity_setting;
    }

    @Override
    protected int getTitleResId() {
        return R.string.activity_title_setting;
    }

    @Override
    public String getFragmentTag() {
        return "SettingActivity";
    }

    /**
     * Opens the time zone chooser over this screen, for a result with request code 4.
     */
    @Override
    public void openTimeZone() {
        startFragmentForResult(ChooseTimeZoneFragment.newInstance(), 4);
    }

    @Override
    public void showMenus(List<MenuBean> data) {
        List<MenuBean> feedbackMenu = new ArrayList<>();
        List<MenuBean> notifyMenu = new ArrayList<>();
        List<MenuBean> otherMenu = new ArrayList<>();

        // Tags are sorted by prefix: "start_feedback" goes to feedback, "start_notify" to notify
        // and "start_other" to other, except the exact tag "start_othersetting_net", which is left
        // out along with any tag that matches no prefix.
        for (MenuBean bean : data) {
            if (bean.getTag().startsWith("start_feedback"))
                feedbackMenu.add(bean);
            else if (bean.getTag().startsWith("start_notify"))
                notifyMenu.add(bean);
            else if (!"start_othersetting_net".equals(bean.getTag()) && bean.getTag().startsWith("start_other"))
                otherMenu.add(bean);
        }

        // The time zone row is built here rather than by the presenter; its value is the current
        // user's time zone id from the SDK, read each time the menus are shown.
        MenuBean timezoneBean = new MenuBean();
        timezoneBean.setTag("timezone");
        String timezone = TuyaHomeSdk.getUserInstance().getUser().getTimezoneId();
        timezoneBean.setData(new IMenuBean(R.string.ty_personalcenter_time_zone, timezone, "", "timezone"));
        feedbackMenu.add(timezoneBean);

        // The version row, in contrast, is turned into a MenuBean by the presenter, and lands last
        // in the feedback list, after the time zone row.
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTitle(AppContext.getContext().getString(R.string.current_version));
        iMenuBean.setTarget("version");
        iMenuBean.setNeedToken("0");
        MenuBean mb = presenter.createMenuItem(iMenuBean);
        feedbackMenu.add(mb);

        feedbackAdapter.setMenus(feedbackMenu);
        notifyAdapter.setMenus(notifyMenu);
        otherAdapter.setMenus(otherMenu);
    }

    /**
     * Empty, so a tap on stencil_config is reported to the tracker and then does nothing more.
     */
    public void onStencilConfigClick() { }
}
