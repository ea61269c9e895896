/*
 * Shows a title and a help text for one voice assistant, chosen once in onCreate from the
 * launching intent.
 */
package com.tuya.smart.conga_personal.activity;

import android.os.Bundle;
import android.widget.TextView;

import unnamed.BaseActivity;
import unnamed.R;

/**
 * Help with a voice assistant: the int extra "type" is 0 for Alexa, 1 for Google.
 */
public class LeshengAsssistantsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lesheng_activity_assistants);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // A missing extra reads as 0, so any value other than 1 shows the Alexa texts.
        boolean google = getIntent().getIntExtra("type", 0) == 1;
        setTitle(google ? R.string.lesheng_google_home : R.string.lesheng_alexa);
        ((TextView) findViewById(R.id.tv_help)).setText(google ? R.string.lesheng_google_help : R.string.lesheng_alexa_help);
    }

    @Override
    public String getPageName() {
        // A fixed text, returned as this page's name.
        return "LeshengAsssistantsActivity";
    }
}
