// Stand-in for the vendor's social sign-in service (a sign-in service, not rebuilt): it never takes
// over the navigation after a login.
package com.tuya.smart.sociallogin_api;

import android.app.Activity;

public class GoogleFlipService {

    public boolean navigateAfterLogin(Activity activity) {
        return false;
    }
}
