// Stand-in for the vendor's click tracker: an analytics service, not rebuilt; it records nothing.
package com.tuya.android.tracker.core;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

public class ViewTrackerAgent {

    public static void onClick(View view) {
    }

    public static void onClick(DialogInterface dialog, int which) {
    }

    public static void onCheckedChanged(CompoundButton button, boolean checked) {
    }

    public static void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    public static void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
