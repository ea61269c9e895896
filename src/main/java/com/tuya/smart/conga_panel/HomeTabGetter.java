/*
 * Supplies the home control tab: a tab view built through the shared tab item provider with a
 * localized title and two icons, plus a container fragment as the tab's content page.
 */
package com.tuya.smart.conga_panel;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tuya.smart.api.tab.BaseTabWidget;
import com.tuya.smart.api.tab.bar.ITabItemUi;
import com.tuya.smart.conga_panel.fragment.ContainerFragment;

import unnamed.R;
import unnamed.TabItemProvider;

public class HomeTabGetter extends BaseTabWidget {

    @Override
    public View getTabView(Context mAppContext) {
        ITabItemUi iTabItemUi = TabItemProvider.getInstance().createTabItemUi(mAppContext);
        iTabItemUi.setTitle(mAppContext.getString(R.string.ty_home_nav_control));
        iTabItemUi.setIcons(R.drawable.home_control, R.drawable.home_control_blue);
        return iTabItemUi.getContentView();
    }

    @Override
    public Fragment getFragment() {
        // Each call builds and returns a new fragment instance.
        return ContainerFragment.newInstance();
    }

}
