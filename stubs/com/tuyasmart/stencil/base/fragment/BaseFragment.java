// Replacement for the vendor UI base's fragment: a Fragment with the toolbar helpers that the
// app's fragments call (each acts on the page's toolbar, once the page has found it) and its
// loading spinner.
package com.tuyasmart.stencil.base.fragment;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import unnamed.LoadingDialog;
import unnamed.R;
import unnamed.ToastUtils;

public abstract class BaseFragment extends Fragment {
    protected Toolbar toolbar;

    protected void initToolbar(View root) {
        toolbar = root.findViewById(R.id.toolbar);
    }

    /** A page's views are set up: here, its toolbar. */
    protected void initView(View root) {
        initToolbar(root);
    }

    /** The toolbar's plain look: white, with dark text. */
    protected void applyToolbarStyle() {
        toolbar.setBackgroundColor(0xFFFFFFFF);
        toolbar.setTitleTextColor(0xFF333333);
    }

    protected void setToolbarTitle(String title) {
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /** The icon at the toolbar's left, with what it does. */
    protected void setLeftIcon(int iconResId, View.OnClickListener listener) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(iconResId);
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    /** The back arrow, with what it does. */
    protected void setNavigationClickListener(View.OnClickListener listener) {
        setLeftIcon(R.drawable.conga_base_back_arrow, listener);
    }

    /** Where a page sets up its back arrow. */
    public void initNavigationBack() {
    }

    protected void setToolbarMenu(int menuResId, Toolbar.OnMenuItemClickListener listener) {
        toolbar.inflateMenu(menuResId);
        toolbar.setOnMenuItemClickListener(listener);
    }

    /** A menu button with the icon at the toolbar's right; the title stays as its word. */
    protected void setRightIcon(int iconResId, final View.OnClickListener listener) {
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
        ToastUtils.showToast(getContext(), text);
    }

    public void showLoading() {
        LoadingDialog.show(getActivity(), "");
    }

    public void hideLoading() {
        LoadingDialog.dismiss();
    }
}
