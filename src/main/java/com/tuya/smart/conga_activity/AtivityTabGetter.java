/*
 * Supplies one tab: getTabView builds its view through the shared TabItemProvider with two icons
 * and the activity title string, and getFragment gives the page shown under it.
 */
package com.tuya.smart.conga_activity;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.conga_activity.fragment.ActivityContainFragment;

import unnamed.R;
import unnamed.TabItemProvider;

public class AtivityTabGetter implements ITabGetter {
    @Override
    public View getTabView(Context context) {
        ITabItemUi tabItem = TabItemProvider.getInstance().createTabItemUi(context);
        tabItem.setIcons(R.drawable.conga_activity_tab_gray,R.drawable.conga_activity_tab_blue);
        tabItem.setTitle(context.getString(R.string.string_activity));
        return tabItem.getContentView();
    }

    @Override
    public Fragment getFragment() {
        // Each call returns a new fragment; nothing is cached here.
        return ActivityContainFragment.newInstance();
    }
}
