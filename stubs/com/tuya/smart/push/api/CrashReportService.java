// Stand-in for the vendor's crash report service (not rebuilt: it sends no reports). The app
// registers it in the service lookup. a() turns reporting on, a(context) off, b() says whether it is
// on (the user's choice, kept in the preferences), c() that the user may choose.
package com.tuya.smart.push.api;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class CrashReportService {

    public void a() {
        PreferencesUtil.set("crash_report_state", true);
    }

    public void a(Context context) {
        PreferencesUtil.set("crash_report_state", false);
    }

    public boolean b() {
        return PreferencesUtil.getBoolean("crash_report_state", true);
    }

    public boolean c() {
        return true;
    }
}
