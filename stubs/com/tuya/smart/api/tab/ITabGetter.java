// Replacement for the vendor's tab API: a tab's bar item and its fragment.
package com.tuya.smart.api.tab;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

public interface ITabGetter {
    View getTabView(Context context);

    Fragment getFragment();
}
