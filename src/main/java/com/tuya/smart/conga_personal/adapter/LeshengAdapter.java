/*
 * Shows a list of menu rows in a RecyclerView, each row either a subtitle with an optional arrow
 * or a switch. setMenus copies the given beans into the adapter's own list and refreshes it. Each
 * bind takes a bean by position, lets the holder draw it, and wires a row click. One shared
 * checked-change listener, attached when a holder is created, reports switch flips with the bean
 * stored in the switch's tag. The constructor fills two static values that holders read while
 * binding, so an adapter must exist before any row is bound.
 */
package com.tuya.smart.conga_personal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.ViewUtil;

public class LeshengAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MenuBean> menuList;
    private OnItemClickListener itemClickListener;
    private OnItem2ClickListener item2ClickListener;
    private OnSwitchButtonCheckedListener switchButtonCheckedListener;
    /**
     * Static because the static holder class reads it; each new adapter overwrites it, so all
     * adapters share the last value computed.
     */
    private static int drawablePadding;
    private static int defaultSubTitleColor;

    /**
     * Created once and shared by every holder. The row it reports comes from the switch's tag at
     * the moment of the change, not from a position, so a recycled holder reports the bean it
     * currently shows.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
            if (switchButtonCheckedListener != null) {
                switchButtonCheckedListener.onMenuSwitchChanged((MenuBean) buttonView.getTag(), isChecked);
            }
        }
    };

    /**
     * 回调列表点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(IMenuBean menuBean);
    }

    public interface OnItem2ClickListener {
        void onMenuBeanClick(MenuBean menuBean);
    }

    public interface OnSwitchButtonCheckedListener {
        void onMenuSwitchChanged(MenuBean menuBean, boolean isChecked);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMenuViewHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMenuItem((MenuViewHolder) holder, position);
    }

    public LeshengAdapter(Context context) {
        this.context = context;
        // Six density-independent pixels converted to pixels, used as the gap between the subtitle
        // text and its arrow.
        drawablePadding = TyCommonUtil.dip2px(TuyaSdk.getApplication(), 6.0F);
        defaultSubTitleColor = ContextCompat.getColor(context, R.color.list_sub_color);
        menuList = new ArrayList<>();
    }

    public MenuViewHolder createMenuViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lesheng_recycler_menu_item_view, parent, false);
        MenuViewHolder holder = new MenuViewHolder(view);
        // The listener is attached once here rather than on each bind, since bind only retags the
        // switch.
        holder.setCheckedListener(this.checkedChangeListener);
        return holder;
    }

    public void bindMenuItem(MenuViewHolder holder, int position) {
        final MenuBean menuBean = menuList.get(position);
        final IMenuBean data = menuBean.getData();
        holder.bind(menuBean);
        // A fresh click listener is set on every bind so the captured bean matches the row now
        // shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Only one listener is told: the item listener wins, and the bean listener is used
                // only when no item listener is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(data);
                } else if (item2ClickListener != null) {
                    item2ClickListener.onMenuBeanClick(menuBean);
                }
            }
        });
    }

    public void setMenus(List<MenuBean> menuList) {
        // The adapter keeps its own list, so later changes to the caller's list don't show until
        // setMenus is called again; null leaves the list empty.
        this.menuList.clear();
        if (menuList != null) {
            this.menuList.addAll(menuList);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    /**
     * 设置列表点击事件
     */
    public void setOnItem2ClickListener(OnItem2ClickListener listener) {
        this.item2ClickListener = listener;
    }

    /**
     * 设置开关切换事件
     */
    public void setOnSwitchButtonCheckedListener(OnSwitchButtonCheckedListener listener) {
        this.switchButtonCheckedListener = listener;
    }

    public static class MenuViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final TextView subTitleView;
        private final SwitchButton switchButton;

        public MenuViewHolder(View view) {
            super(view);

            titleView = view.findViewById(R.id.menu_list_title);
            subTitleView = view.findViewById(R.id.menu_list_sub_title);
            switchButton = view.findViewById(R.id.sb_subtitle);

        }

        public void bind(MenuBean menuBean) {
            IMenuBean data = menuBean.getData();
            titleView.setText(data.getTitle());
            switchButton.setTag(menuBean);
            // Switch mode 0 means a subtitle row. Any other value shows the switch, which is
            // checked only for mode 1, so mode 2 gives an unchecked switch.
            if (menuBean.getSwitchMode() == 0) {
                subTitleView.setVisibility(View.VISIBLE);
                switchButton.setVisibility(View.GONE);
                // In subtitle rows the tag is cleared, so a hidden switch keeps no bean from an
                // earlier binding.
                switchButton.setTag(null);
                bindSubTitle(data, this);
            } else {
                subTitleView.setVisibility(View.GONE);
                switchButton.setVisibility(View.VISIBLE);
                // The tag is set first, so the user's changes carry this row's bean; showing the
                // state sends no change.
                switchButton.setTag(menuBean);
                switchButton.setCheckedImmediatelyNoEvent(menuBean.getSwitchMode() == 1);
            }

        }

        public void setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
            switchButton.setOnCheckedChangeListener(listener);
        }

        private void bindSubTitle(IMenuBean itemData, MenuViewHolder holder) {
            TextView subTitleTextView = holder.subTitleView;
            String subTitle = itemData.getSubTitle();
            if (!TextUtils.isEmpty(subTitle)) {
                ViewUtil.showView((View) subTitleTextView);
                subTitleTextView.setText(subTitle);
                // A subtitle color of -1 selects the default list color; any other value is used
                // as the color itself.
                if (itemData.getSubTitleColor() != -1) {
                    subTitleTextView.setTextColor(itemData.getSubTitleColor());
                } else {
                    subTitleTextView.setTextColor(defaultSubTitleColor);
                }
            } else if (!itemData.isClick()) {
                ViewUtil.hideView(subTitleTextView);
            }
            if (itemData.isClick()) {
                ViewUtil.showView((View) subTitleTextView);
                // With no text the padding is zero, so the arrow sits without a gap.
                if (TextUtils.isEmpty(subTitle)) {
                    subTitleTextView.setCompoundDrawablePadding(0);
                } else {
                    subTitleTextView.setCompoundDrawablePadding(drawablePadding);
                }
                ViewUtil.setRightDrawable(subTitleTextView, R.drawable.arrow_more);
            } else {
                // Non-clickable rows drop any arrow left over from a recycled row.
                ViewUtil.clearDrawables(subTitleTextView);
            }
        }
    }

}
