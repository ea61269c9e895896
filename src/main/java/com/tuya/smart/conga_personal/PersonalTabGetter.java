/*
 * Implements ITabGetter. getTabView builds a fresh bar item from TabItemProvider on each call, and
 * getFragment returns a new ContainerFragment every time.
 */
package com.tuya.smart.conga_personal;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.ITabGetter;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.conga_personal.fragment.ContainerFragment;

import unnamed.R;
import unnamed.TabItemProvider;

/**
 * Supplies the personal tab: its bar button and its root fragment.
 */
public class PersonalTabGetter implements ITabGetter {
    @Override
    public View getTabView(Context context) {
        ITabItemUi tabItem = TabItemProvider.getInstance().createTabItemUi(context);
        tabItem.setIcons(R.drawable.conga_personal_tab_gray, R.drawable.conga_personal_tab_blue);
        tabItem.setTitle(context.getString(R.string.ty_home_nav_personal));
        // Returns only the item's content view; the ITabItemUi itself is not kept.
        return tabItem.getContentView();
    }

    @Override
    public Fragment getFragment() {
        return ContainerFragment.newInstance();
    }
}
