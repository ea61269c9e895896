/*
 * Presents a manual remote control for one device, whose id arrives through the fragment
 * arguments. onCreate reads the id and subscribes to the SDK event bus. onCreateView inflates the
 * layout, and initView wires a toolbar with back and find-me actions plus a four-segment round
 * controller. Pressing a segment publishes a direction value on dp "4" and dims its arrow;
 * releasing restores the arrow and publishes "stop". OnlineEvent messages for the same id enable
 * or disable the controller. Dp publishing goes through the presenter passed to setDpSender, which
 * must be set before any press or find-me confirmation.
 */
package com.tuya.smart.conga_panel.fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_panel.event.OnlineEvent;
import com.tuya.smart.conga_panel.widget.RoundMenuView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.R;
import unnamed.ControlDevicePresenter;
import unnamed.DensityUtils;

public class ManualDeviceFragment extends CongaBaseFragment {
    private RoundMenuView controllerView;
    /**
     * Arrow overlays tinted to show the pressed segment and the online state; each is looked up in
     * initView.
     */
    private AppCompatImageView topArrowView,leftArrowView,rightArrowView, bottomArrowView;

    private ControlDevicePresenter dpSender;

    /**
     * Set only from the arguments in onCreate; a null or empty value makes initView skip all
     * setup.
     */
    private String devId;
    private View rootView;

    /**
     * Stores the id under "dev_id", the key onCreate reads back, so the id travels in the
     * fragment's arguments and is restored with them when the system recreates the fragment.
     */
    public static ManualDeviceFragment newInstance(String devId){
        Bundle args = new Bundle();
        args.putString("dev_id",devId);
        ManualDeviceFragment fragment = new ManualDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            devId = bundle.getString("dev_id");
        }
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        rootView = inflater.inflate(R.layout.conga_panel_fragment_manual_device,container,false);
        initToolbar(rootView);
        initView(rootView);
        return rootView;
    }

    @Override
    public String getPageName() {
        return "ManualDeviceFragment";
    }

    protected void initView(View rootView){
        // Without an id or a cached device the method returns before any view lookup, so
        // controllerView stays null, no toolbar icons are set and online events are ignored.
        if (TextUtils.isEmpty(devId)) return;
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean == null) return;
        //Back button and its listener
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        };
        setLeftIcon(R.drawable.conga_base_back_arrow, onClickListener);
        setToolbarTitle(getString(R.string.ty_control_mode_manual));
        //FindMe button and its listener
        View.OnClickListener onClickListener1 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Confirming publishes true on dp "13" through dpSender; cancelling does nothing.
                FamilyDialogUtils.showConfirmAndCancelDialog(getActivity(), "", getActivity().getResources().getString(R.string.ty_control_find_me), getActivity().getResources().getString(R.string.ty_confirm), getActivity().getResources().getString(R.string.ty_cancel),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {
                            @Override
                            public void onConfirmClick() {
                                dpSender.publishDp("13",true);
                            }

                            @Override
                            public void onCancelClick() {

                            }
                        });
            }
        };
        setRightIcon(R.drawable.home_find_blue, onClickListener1);

        controllerView = rootView.findViewById(R.id.controller_view);
        topArrowView = rootView.findViewById(R.id.view_top);
        bottomArrowView = rootView.findViewById(R.id.view_bottom);
        leftArrowView = rootView.findViewById(R.id.view_left);
        rightArrowView = rootView.findViewById(R.id.view_right);
        // Must run after the lookups above, since it touches all five views; it seeds the controls
        // from the cached online flag, and later OnlineEvents override it.
        setMenuEnabled(deviceBean.getIsOnline());
        setupMenu();
    }
    private void setupMenu(){
        RoundMenuView.MenuItem rightItem = new RoundMenuView.MenuItem();
        // All four segments share this styling: a press highlight of white at alpha 74 of 255,
        // roughly 29 percent, a stroke of 1 dp converted to pixels, and the same base color.
        rightItem.selectedColor = Color.argb(74,255,255,255);
        rightItem.offset = -1;
        rightItem.strokeWidth= DensityUtils.dpToPx(getActivity(), 1f);
        rightItem.normalColor = ContextCompat.getColor(getActivity(), R.color.color_3eb1c8);
        controllerView.addItem(rightItem);
        RoundMenuView.MenuItem topItem = new RoundMenuView.MenuItem();
        topItem.selectedColor = Color.argb(74,255,255,255);
        topItem.offset = -1;
        topItem.strokeWidth=DensityUtils.dpToPx(getActivity(), 1f);
        topItem.normalColor = ContextCompat.getColor(getActivity(), R.color.color_3eb1c8);
        controllerView.addItem(topItem);
        RoundMenuView.MenuItem leftItem = new RoundMenuView.MenuItem();
        leftItem.selectedColor = Color.argb(74,255,255,255);
        leftItem.offset = -1;
        leftItem.strokeWidth= DensityUtils.dpToPx(getActivity(), 1f);
        leftItem.normalColor = ContextCompat.getColor(getActivity(), R.color.color_3eb1c8);
        controllerView.addItem(leftItem);
        RoundMenuView.MenuItem bottomItem = new RoundMenuView.MenuItem();
        bottomItem.selectedColor = Color.argb(74,255,255,255);
        bottomItem.offset = -1;
        bottomItem.strokeWidth= DensityUtils.dpToPx(getActivity(), 1f);
        bottomItem.normalColor = ContextCompat.getColor(getActivity(), R.color.color_3eb1c8);
        controllerView.addItem(bottomItem);
        // The center button gets a click listener that only reports the click to the tracker and
        // sends no command.
        controllerView.setCore(-1,-1, ContextCompat.getColor(getActivity(), R.color.color_3eb1c8),
                20, 0.446,null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

            }
        });
        // Send the move command while a segment is pressed and stop when it is released
        controllerView.setOnChildTouchClick(new RoundMenuView.OnChildTouchClick() {
            @Override
            public void onChildTouchStart(int i) {
                // Segment indices map as 0 bottom/backward, 1 left/turn_left, 2 top/forward, 3
                // right/turn_right; the pressed arrow drops to 0x80ffffff, white at half opacity
                // (alpha 128 of 255).
                if (i==1){
                    dpSender.publishDp("4","turn_left");
                    ViewCompat.setBackgroundTintList(leftArrowView, ColorStateList.valueOf(0x80ffffff));

                }
                else if (i==3){
                    dpSender.publishDp("4","turn_right");
                    ViewCompat.setBackgroundTintList(rightArrowView, ColorStateList.valueOf(0x80ffffff));
                }
                else if (i==2){
                    dpSender.publishDp("4","foward");
                    ViewCompat.setBackgroundTintList(topArrowView, ColorStateList.valueOf(0x80ffffff));
                }
                else if (i==0){
                    dpSender.publishDp("4","backward");
                    ViewCompat.setBackgroundTintList(bottomArrowView, ColorStateList.valueOf(0x80ffffff));
                }
            }

            @Override
            public void onChildTouchEnd(int i) {
                if (i==1){
                    ViewCompat.setBackgroundTintList(leftArrowView, ColorStateList.valueOf(0xffffffff));
                }
                else if (i==3){
                    ViewCompat.setBackgroundTintList(rightArrowView, ColorStateList.valueOf(0xffffffff));
                }
                else if (i==2){
                    ViewCompat.setBackgroundTintList(topArrowView, ColorStateList.valueOf(0xffffffff));
                }
                else if (i==0){
                    ViewCompat.setBackgroundTintList(bottomArrowView, ColorStateList.valueOf(0xffffffff));
                }
                // Sent after the tint reset on every release, including for an index outside 0 to
                // 3, so the device is told to halt whichever segment was held.
                dpSender.publishDp("4","stop");
            }
        });
    }
    private void setMenuEnabled(boolean enabled){
        // Disabling blocks segment touches and shows every arrow and the core at half-opacity
        // white; enabling restores fully opaque white 0xffffffff.
        controllerView.setCanTouch(enabled);
        if (enabled){
            ViewCompat.setBackgroundTintList(leftArrowView, ColorStateList.valueOf(0xffffffff));
            ViewCompat.setBackgroundTintList(rightArrowView, ColorStateList.valueOf(0xffffffff));
            ViewCompat.setBackgroundTintList(topArrowView, ColorStateList.valueOf(0xffffffff));
            ViewCompat.setBackgroundTintList(bottomArrowView, ColorStateList.valueOf(0xffffffff));
            controllerView.setCoreMenuColor(0xffffffff);
        }
        else{
            ViewCompat.setBackgroundTintList(leftArrowView, ColorStateList.valueOf(0x80ffffff));
            ViewCompat.setBackgroundTintList(rightArrowView, ColorStateList.valueOf(0x80ffffff));
            ViewCompat.setBackgroundTintList(topArrowView, ColorStateList.valueOf(0x80ffffff));
            ViewCompat.setBackgroundTintList(bottomArrowView, ColorStateList.valueOf(0x80ffffff));
            controllerView.setCoreMenuColor(0x80ffffff);
        }
    }

    /**
     * Receives online-state events from the bus registered in onCreate; events for other
     * devices, or before initView has set up the controller, are ignored.
     */
    public void onEventMainThread(OnlineEvent onlineEvent){
        if (controllerView != null && TextUtils.equals(onlineEvent.getDevId(),devId)){
            setMenuEnabled(onlineEvent.isOnline());
        }
    }
    //Param presenter: control device presenter, used to publish dps.
    public void setDpSender(ControlDevicePresenter presenter){
        // Stored without checks; until this is called dpSender is null, and a segment press or a
        // find-me confirmation would dereference it.
        dpSender = presenter;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the fragment stops receiving events once
        // destroyed.
        TuyaSdk.getEventBus().unregister(this);
    }
}
