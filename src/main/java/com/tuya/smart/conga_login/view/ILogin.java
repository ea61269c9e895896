/*
 * Callbacks a login view receives: login start, a result with its code, then login end.
 */
package com.tuya.smart.conga_login.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface ILogin {
    void onLoginStart();

    void onLoginResult(int resultCode, Result result);

    void onLoginEnd();
}
