// Replacement for the vendor's tab bar item API; the app implements it.
package com.tuya.smart.api.tab.bar;

import android.view.View;

public interface ITabItemUi {
    void setTitle(String title);

    /** The icons for the normal and the selected tab. */
    void setIcons(int normalResId, int selectedResId);

    View getContentView();
}
