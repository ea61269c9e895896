/*
 * Supplies the schedule tab for a tab bar: its view is built through the shared tab item provider
 * with a gray and a blue icon and a localized schedule title, and every request for its content
 * returns a new ScheduleContainerFragment.
 */
package com.tuya.smart.conga_schedule;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.conga_schedule.fragment.ScheduleContainerFragment;

import unnamed.R;
import unnamed.TabItemProvider;

public class PanelTabGetter implements ITabGetter {

    @Override
    public View getTabView(Context context) {
        ITabItemUi tabItemUi = TabItemProvider.getInstance().createTabItemUi(context);
        tabItemUi.setIcons(R.drawable.conga_schedule_tab_gray, R.drawable.conga_schedule_tab_blue);
        tabItemUi.setTitle(context.getString(R.string.ty_home_nav_schedule));
        return tabItemUi.getContentView();
    }

    @Override
    public Fragment getFragment() {
        return ScheduleContainerFragment.newInstance();
    }
}
