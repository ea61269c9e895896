// Replacement for the vendor UI base's fragment: a Fragment with the toolbar helpers that the
// app's fragments call. Before a screen has found its toolbar, its title and back arrow are not
// shown.
package com.tuyasmart.stencil.base.fragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import unnamed.R;

public abstract class BaseFragment extends Fragment {
    protected Toolbar toolbar;

    protected void initToolbar(View root) {
        toolbar = root.findViewById(R.id.toolbar);
    }

    protected void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    protected void setNavigationIcon(int iconResId, View.OnClickListener listener) {
        toolbar.setNavigationIcon(iconResId);
        toolbar.setNavigationOnClickListener(listener);
    }

    /** The back arrow, with what it does. */
    protected void setNavigationClickListener(View.OnClickListener listener) {
        if (toolbar != null) {
            setNavigationIcon(R.drawable.conga_base_back_arrow, listener);
        }
    }

    /** The back arrow goes back as the system's back does. */
    public void initNavigationBack() {
        setNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }

    protected void setToolbarMenu(int menuResId, Toolbar.OnMenuItemClickListener listener) {
        toolbar.inflateMenu(menuResId);
        toolbar.setOnMenuItemClickListener(listener);
    }

    /** A menu button with the icon; the title stays as its word. */
    protected void setMenuIcon(int iconResId, final View.OnClickListener listener) {
        MenuItem item = toolbar.getMenu().add(R.string.menu);
        item.setIcon(iconResId);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                listener.onClick(toolbar);
                return true;
            }
        });
    }

    protected void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
