/*
 * Registration view callbacks: a result with its code, and a verified-code signal.
 */
package com.tuya.smart.conga_personal.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IRegisterView {
    void onRegisterResult(int code,Result result);

    void onCodeVerified();
}
