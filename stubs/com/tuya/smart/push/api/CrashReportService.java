// Stand-in for the vendor's crash report service (not rebuilt: it sends no reports). The app
// registers it in the service lookup. enable() turns reporting on, disable(context) off,
// isEnabled() says whether it is on (the user's choice, kept in the preferences),
// isUserChoiceAllowed() that the user may choose.
package com.tuya.smart.push.api;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;

public class CrashReportService {

    public void enable() {
        PreferencesUtil.set("crash_report_state", true);
    }

    public void disable(Context context) {
        PreferencesUtil.set("crash_report_state", false);
    }

    public boolean isEnabled() {
        return PreferencesUtil.getBoolean("crash_report_state", true);
    }

    public boolean isUserChoiceAllowed() {
        return true;
    }
}
