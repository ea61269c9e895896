/*
 * Collects settings through chained setters and turns them into a PopupWindow only in apply. apply
 * must therefore run after the setters and before showAsDropDown, dismiss or getHeight. Showing
 * can lay a black layer over the activity's root view. The window's dismiss listener removes that
 * layer again, whether the popup was closed by dismiss or by a touch outside.
 */
package com.tuya.smart.conga_panel.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

/**
 * A popup built step by step: its content, width, outside touch and the dim behind it.
 */
public class EasyPopup {
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusAndOutsideEnable;
    private boolean backgroundDimEnable;
    /**
     * The fraction of full black, from 0 to 1; if it is never set it stays 0, which adds an
     * invisible layer.
     */
    private float dimValue;
    private PopupWindow window;
    private ViewGroup dimmedRoot;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(View view) {
        contentView = view;
        return this;
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        return setContentView(LayoutInflater.from(context).inflate(layoutId, null));
    }

    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        focusAndOutsideEnable = enable;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.width = width;
        return this;
    }

    public EasyPopup setBackgroundDimEnable(boolean enable) {
        backgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        this.dimValue = dimValue;
        return this;
    }

    public EasyPopup apply() {
        // The last argument makes the popup focusable, so it takes key presses while shown; the
        // height always wraps the content.
        window = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, focusAndOutsideEnable);
        window.setOutsideTouchable(focusAndOutsideEnable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (dimmedRoot != null) {
                    dimmedRoot.getOverlay().clear();
                    dimmedRoot = null;
                }
            }
        });
        // Measured now, so getHeight can answer before the popup is first shown.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return this;
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    public int getHeight() {
        return contentView.getMeasuredHeight();
    }

    public void showAsDropDown(View anchor, int xOff, int yOff) {
        // Dims only when the anchor belongs to an Activity, since the root view comes from that
        // activity's window.
        if (backgroundDimEnable && anchor.getContext() instanceof Activity) {
            dimmedRoot = (ViewGroup) ((Activity) anchor.getContext()).getWindow().getDecorView().getRootView();
            ColorDrawable dim = new ColorDrawable(Color.BLACK);
            dim.setBounds(0, 0, dimmedRoot.getWidth(), dimmedRoot.getHeight());
            // A dimValue of 0.4 gives alpha 102.
            dim.setAlpha((int) (255 * dimValue));
            ViewGroupOverlay overlay = dimmedRoot.getOverlay();
            overlay.add(dim);
        }
        window.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        window.dismiss();
    }
}
