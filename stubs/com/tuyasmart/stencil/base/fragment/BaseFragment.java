// Replacement for the vendor UI base's fragment: a Fragment with the toolbar helpers that the
// app's fragments call.
package com.tuyasmart.stencil.base.fragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import unnamed.R;

public abstract class BaseFragment extends Fragment {
    protected Toolbar t;

    protected void initToolbar(View root) {
        t = root.findViewById(R.id.toolbar);
    }

    protected void setToolbarTitle(String title) {
        t.setTitle(title);
    }

    protected void setNavigationIcon(int iconResId, View.OnClickListener listener) {
        t.setNavigationIcon(iconResId);
        t.setNavigationOnClickListener(listener);
    }

    /** A menu button with the icon; the title stays as its word. */
    protected void setMenuIcon(int iconResId, final View.OnClickListener listener) {
        MenuItem item = t.getMenu().add(R.string.menu);
        item.setIcon(iconResId);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                listener.onClick(t);
                return true;
            }
        });
    }

    protected void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
