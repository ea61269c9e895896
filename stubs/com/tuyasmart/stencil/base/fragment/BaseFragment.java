// Replacement for the vendor UI base's fragment: a Fragment with the toolbar helpers that the
// app's fragments call (each acts on the page's toolbar, when it has one) and its loading spinner.
package com.tuyasmart.stencil.base.fragment;

import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import unnamed.LoadingDialog;
import unnamed.R;

public abstract class BaseFragment extends Fragment {
    protected Toolbar t;
    /** The same toolbar as t. */
    protected Toolbar toolbar;

    protected void initToolbar(View root) {
        t = root.findViewById(R.id.toolbar);
        toolbar = t;
    }

    protected void initView(View root) {
        initToolbar(root);
    }

    /** The toolbar's plain look: white, with dark text. */
    protected void applyToolbarStyle() {
        t.setBackgroundColor(0xFFFFFFFF);
        t.setTitleTextColor(0xFF333333);
    }

    protected void setToolbarTitle(String title) {
        t.setTitle(title);
    }

    protected void setTitle(String title) {
        setToolbarTitle(title);
    }

    protected void setNavigationIcon(int iconResId, View.OnClickListener listener) {
        if (t != null) {
            t.setNavigationIcon(iconResId);
            t.setNavigationOnClickListener(listener);
        }
    }

    protected void setLeftIcon(int iconResId, View.OnClickListener listener) {
        setNavigationIcon(iconResId, listener);
    }

    protected void setBackArrowListener(int iconResId, View.OnClickListener listener) {
        setNavigationIcon(iconResId, listener);
    }

    protected void setToolbarMenu(int menuResId, Toolbar.OnMenuItemClickListener listener) {
        t.inflateMenu(menuResId);
        t.setOnMenuItemClickListener(listener);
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

    protected void setRightIcon(int iconResId, View.OnClickListener listener) {
        setMenuIcon(iconResId, listener);
    }

    protected void showToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showLoading() {
        LoadingDialog.show(getActivity(), "");
    }

    public void hideLoading() {
        LoadingDialog.dismiss();
    }
}
