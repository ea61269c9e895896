// Stand-in for the vendor framework's about page (not rebuilt): the title "About", the app's name
// and its installed version, and a back arrow that closes it.
package com.tuyasmart.stencil.base.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import unnamed.AppContext;
import unnamed.R;

public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(Color.WHITE);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setTitle(R.string.menu_title_about);
        toolbar.setNavigationIcon(R.drawable.conga_base_back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        page.addView(toolbar);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setTextSize(16);
        text.setText(getString(R.string.app_name) + "\n" + getString(R.string.current_version) + " "
                + AppContext.getAppInfo().getVersionName());
        page.addView(text);
        setContentView(page);
    }
}
