// Replacement for the vendor's login event service: told when the user logs out. The host app
// registers one in the service lookup when it has one.
package com.tuya.smart.commonbiz.api.login;

import android.content.Context;

public abstract class AbsLoginEventService {

    public abstract void onLogout(Context context);
}
