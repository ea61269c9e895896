/*
 * Edits one alarm timer held in an AlarmTimerWrapperBean from the fragment arguments, with hour,
 * minute and AM/PM pickers, a repeat-day row, an app-push switch and a list of data points.
 * onCreate unpacks the arguments; onCreateView then binds the views, which also builds the toolbar
 * and checks the time zone, and only afterwards creates the AddAlarmChildPresenter. The presenter
 * is served through the view-interface methods: setTimeMode, updateAlarmList and finishPage, while
 * getHour and getMinute report the picked time in 24-hour form. setTimeMode needs the pickers
 * bound and the time-zone tip settled, so it only works after bindViews. Saves are throttled to
 * one per two seconds, and a new repeat choice comes back from AlarmOptionFragment through
 * onFragmentResult with request code 1001.
 */
package com.tuya.smart.conga_schedule.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.mist.util.StringUtils;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_schedule.view.IAddAlarmChildView;
import com.tuya.smart.conga_schedule.view.IAddAlarmView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.AdaptiveItemView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.tuyasmart.stencil.bean.AlarmDpBean;
import com.tuyasmart.stencil.bean.AlarmTimerWrapperBean;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AddAlarmChildPresenter;
import unnamed.AlarmSettingAdapter;
import unnamed.R;
import unnamed.TimeZoneBusiness;
import unnamed.RepeatTextUtils;
import unnamed.ResourceUtils;
import unnamed.TimeZoneUtils;
import unnamed.ToastUtils;
import unnamed.ViewUtil;

public class AlarmSettingFragment extends CongaBaseFragment implements IAddAlarmChildView {

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private NumberPicker meridiemPicker;
    private SwitchButton timerSwitch;
    private AdaptiveItemView remarkView;
    /**
     * A non-zero value hides the repeat row in bindViews.
     */
    private int repeatMode = 0;
    private TextView timezoneTipView;
    /**
     * Zero means the toolbar keeps its default background.
     */
    private int titleBackgroundColor = 0;
    /**
     * Mode 0 means a new timer is being added, and any other mode means an existing one is edited.
     * A group id above 0 marks a group timer rather than a device timer.
     */
    protected AlarmTimerWrapperBean alarmTimerWrapper;
    protected AddAlarmChildPresenter presenter;
    public TextView repeatSettingView;
    public RecyclerView alarmListView;

    /**
     * Stays MODE_24 until setTimeMode is called, so getHour returns the raw picker value until
     * then.
     */
    private IAddAlarmView.TimeMode timeMode = IAddAlarmView.TimeMode.MODE_24;
    private String groupId;
    private AlarmSettingAdapter alarmAdapter;
    private RelativeLayout remarkLayout;
    private RelativeLayout timerSwitchLayout;
    private Disposable clickDisposable;

    /**
     * The argument keys written here must match the ones onCreate reads back.
     */
    public static AlarmSettingFragment newInstance(AlarmTimerWrapperBean timerWrapperBean, String groupId, int mode, int extraColor) {
        AlarmSettingFragment fragment = new AlarmSettingFragment();
        Bundle args = new Bundle();
        args.putParcelable("GWTIMER", timerWrapperBean);
        args.putString("extro_task_name", groupId);
        args.putInt("extra_repeat_mode", mode);
        args.putInt("extra_title_background_color", extraColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return "AddAlarmActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = this.getArguments();
        if (argument != null) {
            this.alarmTimerWrapper = argument.getParcelable("GWTIMER");
            // Without a parcelled timer, a fresh wrapper with mode 0 is used, so the page behaves
            // as an "add" screen.
            if (alarmTimerWrapper == null) {
                this.alarmTimerWrapper = new AlarmTimerWrapperBean();
                this.alarmTimerWrapper.setMode(0);
            }
            this.groupId = argument.getString("extro_task_name");
            this.repeatMode = argument.getInt("extra_repeat_mode", 0);
            this.titleBackgroundColor = argument.getInt("extra_title_background_color", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conga_schedule_add_alarm, container, false);
        // bindViews must run first, because initPresenter writes into remarkView and timerSwitch,
        // which only exist once bindViews has assigned them.
        bindViews(view);
        initPresenter();
        return view;
    }

    protected void initPresenter() {
        this.presenter = new AddAlarmChildPresenter(getActivity(), this, this.alarmTimerWrapper, groupId);
        remarkView.setSubtitle(presenter.getAliasName());
        // This replaces the checked state that bindViews took from the bean with the presenter's
        // value.
        timerSwitch.setChecked(presenter.isAppPush());
    }

    private void setupToolbar() {
        if (this.alarmTimerWrapper.getMode() == 0) {
            setToolbarTitle(getString(R.string.add_alarm_timer));
        } else {
            setToolbarTitle(getString(R.string.edit_timer));
        }
        // Menu taps are pushed into a subject so that throttleFirst can drop repeats. The first
        // tap saves and any tap within the next two seconds is ignored, so taps at 0 s, 1 s and
        // 2.5 s save twice, at 0 s and 2.5 s.
        PublishSubject clickSubject = PublishSubject.create();
        this.setToolbarMenu(R.menu.panel_toolbar_top_add_alarm, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_menu_save) {
                    clickSubject.onNext("click");
                }
                return false;
            }
        });
        this.clickDisposable = clickSubject.throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                AlarmSettingFragment.this.presenter.saveSettings();
            }
        });
        initNavigationBack();
        // Zero is treated as "no colour given".
        if (titleBackgroundColor != 0) {
            toolbar.setBackgroundColor(titleBackgroundColor);
        }
        // Runs while the views are being bound, so the tip's visibility is already decided when
        // setTimeMode reads it.
        syncTimeZone();
    }

    /**
     * For a device timer (group id 0), the device's zone is compared with the phone's. A device
     * with no zone that is not shared gets its zone pushed through TimeZoneBusiness. For a group
     * timer, the account's zone is compared instead, and an empty account zone is replaced by the
     * phone's zone.
     */
    private void syncTimeZone() {
        if (alarmTimerWrapper.getGroupId() == 0) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(this.alarmTimerWrapper.getDevId());

            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getTimezoneId())) {
                if (!TextUtils.equals(TyCommonUtil.getTimeZoneId(), deviceBean.getTimezoneId())) {
                    showTimezoneTip(deviceBean.getTimezoneId());
                }
            } else if (deviceBean != null && !deviceBean.getIsShare()) {
                TimeZoneBusiness business = new TimeZoneBusiness();
                business.updateTimezone(deviceBean.getDevId());
            }
        } else {
            String remoteTimeZoneId = TuyaHomeSdk.getUserInstance().getUser().getTimezoneId();
            if (!TextUtils.equals(remoteTimeZoneId, TyCommonUtil.getTimeZoneId())) {
                showTimezoneTip(remoteTimeZoneId);
            }
            if (TextUtils.isEmpty(remoteTimeZoneId)) {
                TuyaHomeSdk.getUserInstance().updateTimeZone(TyCommonUtil.getTimeZoneId(), null);
            }
        }
    }

    private void showTimezoneTip(String timeZoneId) {
        // An empty id shows no tip, which covers a group timer whose account has no zone yet.
        if (TextUtils.isEmpty(timeZoneId)) {
            return;
        }
        ViewUtil.showView(timezoneTipView);
        timezoneTipView.setText(ResourceUtils.getFormattedString(getActivity(), R.string.ty_tp_timer_zone_remian, TimeZoneUtils.formatTimeZone(timeZoneId)));
    }

    private void bindViews(View view) {
        timerSwitch = view.findViewById(R.id.timer_switch);
        remarkView = view.findViewById(R.id.tv_remark);
        remarkLayout = view.findViewById(R.id.rl_remark);
        timerSwitchLayout = view.findViewById(R.id.rl_timer_switch);

        // Group timers hide the push switch and skip the per-device checks below.
        if (alarmTimerWrapper.getGroupId() > 0) {
            timerSwitchLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(alarmTimerWrapper.getAlarmTimerBean().getAliasName())) {
                // A null or empty alias is stored as "" so later reads of the bean get an empty
                // string rather than null.
                remarkView.setSubtitle("");
                alarmTimerWrapper.getAlarmTimerBean().setAliasName("");
            } else {
                remarkView.setSubtitle(alarmTimerWrapper.getAlarmTimerBean().getAliasName());
            }
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(alarmTimerWrapper.getDevId());
            // If the device is no longer found, a toast is shown and the page closes itself after
            // 1500 ms.
            if (deviceBean == null) {
                L.e("AddAlarmActivity", "devicebean == null");
                ToastUtils.showToast(getActivity(), R.string.device_has_unbinded);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popFragment();
                    }
                }, 1500);
            } else if (deviceBean.isVirtual()) {
                timerSwitchLayout.setVisibility(View.GONE);
            }
        }

        remarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                presenter.editAlias(remarkView);
            }
        });
        // The listener is attached after this setChecked, so the initial state from the bean is
        // not reported to the presenter.
        timerSwitch.setChecked(alarmTimerWrapper.getAlarmTimerBean().isIsAppPush());
        timerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                presenter.setAppPush(isChecked);
            }
        });
        repeatSettingView = view.findViewById(R.id.tv_add_alarm_repeat_setting);
        if (repeatMode != 0) {
            view.findViewById(R.id.rl_add_alarm_repeat_layout).setVisibility(View.GONE);
        }

        alarmListView = view.findViewById(R.id.rv_add_alarm_list);

        view.findViewById(R.id.rl_add_alarm_repeat_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Opens the day chooser with the current loops string. The answer returns to
                // onFragmentResult under request code 1001.
                startFragmentForResult(AlarmOptionFragment.newInstance(alarmTimerWrapper.getAlarmTimerBean().getLoops(), "mode_choose_day", getTitleBackgroundColor()), 1001);
            }
        });
        // The remark row is hidden for every timer, whatever the branches above did.
        view.findViewById(R.id.rl_remark).setVisibility(View.GONE);
        timezoneTipView = view.findViewById(R.id.tv_gcm_tip);
        // initToolbar comes before setupToolbar because setupToolbar sets the title, the menu and
        // the background on that toolbar.
        initToolbar(view);
        setupToolbar();
        hourPicker = view.findViewById(R.id.np_hour);
        minutePicker = view.findViewById(R.id.np_minute);
        meridiemPicker = view.findViewById(R.id.np_meridiem);
        // Index 0 shows AM and index 1 shows PM. With wrapping disabled, scrolling stops at either
        // end.
        meridiemPicker.setMaxValue(1);
        meridiemPicker.setMinValue(0);
        meridiemPicker.setValue(0);
        meridiemPicker.disableWrap();
        meridiemPicker.setDisplayedValues(new String[]{getActivity().getString(R.string.timer_am), getActivity().getString(R.string.timer_pm)});

        // repeatSettingView was assigned further up, so the label can be filled here.
        showRepeatLabel(alarmTimerWrapper.getAlarmTimerBean().getLoops());
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        alarmListView.setLayoutManager(mLayoutManager);
        alarmListView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(getResources().getColor(R.color.line_color))
                .sizeResId(R.dimen.single_pix).build());
        // Starts with an empty list, which updateAlarmList later replaces.
        alarmAdapter = new AlarmSettingAdapter(getActivity(), R.layout.conga_list_item_setting, new ArrayList<AlarmDpBean>());
        alarmListView.setAdapter(alarmAdapter);
    }

    @Override
    public void initNavigationBack() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });
    }

    /**
     * loops is a seven-character string of 0s and 1s. Four presets get fixed labels: "0111110" for
     * weekdays, where the first and last positions are the weekend days, "1000001" for weekends,
     * all ones for every day, and all zeros for a one-time alarm. Any other pattern is turned into
     * text by RepeatTextUtils.
     */
    public void showRepeatLabel(String loops) {
        if (StringUtils.equals(loops, "0111110")) {
            repeatSettingView.setText(R.string.weekday);
        } else if (StringUtils.equals(loops, "1000001")) {
            repeatSettingView.setText(R.string.weekend);
        } else if (StringUtils.equals(loops, "1111111")) {
            repeatSettingView.setText(R.string.everyday);
        } else if (StringUtils.equals(loops, "0000000")) {
            repeatSettingView.setText(R.string.clock_timer_once);
        } else {
            repeatSettingView.setText(RepeatTextUtils.getRepeatText(getActivity(), loops));
        }
    }

    @Override
    public void updateAlarmList(List<AlarmDpBean> alarmDpBeanList) {
        if (this.alarmAdapter != null) {
            this.alarmAdapter.setData(alarmDpBeanList);
            this.alarmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In 12-hour mode, the picker value and the meridiem are turned into a 24-hour hour. PM 12
     * stays 12, PM 3 becomes 15, AM 12 becomes 0 and AM 7 stays 7. In 24-hour mode, the picker
     * value is returned unchanged.
     */
    @Override
    public int getHour() {
        int value = hourPicker.getValue();
        if (timeMode == IAddAlarmView.TimeMode.MODE_12) {
            if (meridiemPicker.getValue() == 1) {
                if (value == 12) {
                    value = value;
                } else {
                    value += 12;
                }
            } else {
                if (value == 12) {
                    value = 0;
                } else {
                    value = value;
                }
            }
        }
        return value;
    }

    @Override
    public int getMinute() {
        return minutePicker.getValue();
    }

    @Override
    public void setTimeMode(IAddAlarmView.TimeMode mode) {
        timeMode = mode;
        // 24-hour mode allows 0 to 23, and 12-hour mode allows 1 to 12. The default of 8 fits both
        // ranges.
        if (timeMode == IAddAlarmView.TimeMode.MODE_24) {
            hourPicker.setMaxValue(23);
            hourPicker.setMinValue(0);
        } else {
            hourPicker.setMaxValue(12);
            hourPicker.setMinValue(1);
        }
        hourPicker.setValue(8);
        hourPicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Locale.US keeps the two-digit labels in ASCII digits, so 5 shows as "05".
                return String.format(Locale.US, "%02d", value);
            }
        });
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        minutePicker.setValue(0);
        minutePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });

        // A new timer, shown while the time-zone tip is visible, starts at the phone's current
        // local time. Otherwise the picker starts at the timer's saved time.
        if (alarmTimerWrapper.getMode() == 0 && timezoneTipView.getVisibility() == View.VISIBLE) {
            // The "HH:mm" pattern yields the same 24-hour form that setTimeValue splits.
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            String dateString = dateFormat.format(new Date());
            setTimeValue(dateString);
        } else {
            setTimeValue(alarmTimerWrapper.getAlarmTimerBean().getTime());
        }
    }

    /**
     * Expects "HH:mm" in 24-hour form, and a string without ':' throws at times[1]. In 12-hour
     * mode, "00:30" shows 12:30 AM, "12:10" shows 12:10 PM and "13:05" shows 01:05 PM. In 24-hour
     * mode, the meridiem picker is hidden and the hour is used as is.
     */
    private void setTimeValue(String time) {
        String[] times = time.split(":");
        minutePicker.setValue(Integer.valueOf(times[1]));
        int hour = Integer.valueOf(times[0]);
        if (timeMode == IAddAlarmView.TimeMode.MODE_12) {
            meridiemPicker.setVisibility(View.VISIBLE);
            if (hour >= 12) {
                if (hour == 12) {
                    hour = 12;
                } else {
                    hour = hour - 12;
                }
                meridiemPicker.setValue(1);
            } else {
                if (hour == 0) {
                    hour = 12;
                } else {
                    hour = hour;
                }
                meridiemPicker.setValue(0);
            }
        } else {
            meridiemPicker.setVisibility(View.GONE);
        }
        hourPicker.setValue(hour);
    }

    @Override
    public boolean onBackPressed() {
        // Pops this page and still returns whatever the base class decides about the back press.
        popFragment();
        return super.onBackPressed();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only an OK result for request 1001 changes anything. It stores the chosen days in the
        // bean and refreshes the label, while other results are just passed on to the base class.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1001:
                    String chooseday = data.getString("extra_choose_day");
                    alarmTimerWrapper.getAlarmTimerBean().setLoops(chooseday);
                    showRepeatLabel(chooseday);
                    break;
            }
        }

        super.onFragmentResult(requestCode, resultCode, data);
    }

    public int getTitleBackgroundColor() {
        return titleBackgroundColor;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the throttled subscription stops a queued tap from calling saveSettings after
        // the fragment is gone.
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
            clickDisposable = null;
        }
    }

    @Override
    public void finishPage() {
        popFragment();
    }
}
