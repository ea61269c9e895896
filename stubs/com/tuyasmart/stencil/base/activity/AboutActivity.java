// Stand-in for the vendor framework's about page (not rebuilt): the title "About", the app's name
// and its installed version, and a back arrow that closes it.
package com.tuyasmart.stencil.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import unnamed.AppContext;
import unnamed.BaseActivity;
import unnamed.DensityUtils;
import unnamed.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        mToolBar = new Toolbar(this);
        page.addView(mToolBar);
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.menu_title_about);
        TextView text = new TextView(this);
        int padding = DensityUtils.dpToPx(this, 16);
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(16);
        text.setText(getString(R.string.app_name) + "\n" + getString(R.string.current_version) + " "
                + AppContext.getAppInfo().getVersionName());
        page.addView(text);
        setContentView(page);
    }

    @Override
    public String getPageName() {
        return "AboutActivity";
    }
}
