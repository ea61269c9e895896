// Replacement for the vendor SDK's user API: the account calls that the app makes, answered from
// StandInCloud on the main looper, as the network SDK answers.
package com.tuya.smart.home.sdk;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;

public class UserApi {
    private final Handler main = new Handler(Looper.getMainLooper());

    private StandInCloud cloud() {
        return StandInCloud.get();
    }

    private void later(Runnable r) {
        main.post(r);
    }

    public User getUser() {
        StandInCloud.Account a = cloud().current;
        if (a == null) {
            return null;
        }
        User user = new User();
        user.setEmail(a.email);
        user.setNickName(a.nickName);
        user.setTimezoneId(a.timezoneId);
        return user;
    }

    /**
     * countryCode is ignored in this stub, where the vendor SDK uses it to pick the region; the
     * account is looked up by e-mail alone, and a malformed address gets the same not-registered
     * error as an unknown one.
     */
    public void loginWithEmail(String countryCode, final String email, final String password, final ILoginCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                StandInCloud.Account a = !ValidatorUtil.isEmail(email) ? null : cloud().accounts.get(email);
                if (a == null) {
                    callback.onError("USER_EMAIL_ILLEGAL", "This e-mail is not registered");
                } else if (!a.password.equals(password)) {
                    callback.onError("USER_PASSWD_WRONG", "Incorrect account or password");
                } else {
                    cloud().current = a;
                    callback.onSuccess(getUser());
                }
            }
        });
    }

    public void logout(final ILogoutCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                cloud().current = null;
                callback.onSuccess();
            }
        });
    }

    public void sendVerifyCodeWithUserName(final String userName, String region, String countryCode, final int type, final IResultCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                String[] refusal = cloud().mailCode(userName, type);
                if (refusal != null) {
                    callback.onError(refusal[0], refusal[1]);
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * region and countryCode are ignored in this stub; the code is matched against what
     * StandInCloud stores for this user name and type, with no server round trip.
     */
    public void checkCodeWithUserName(final String userName, String region, String countryCode, final String code, final int type, final IResultCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                if (cloud().checkCode(userName, type, code)) {
                    callback.onSuccess();
                } else {
                    callback.onError("USER_CODE_WRONG", "Incorrect verification code");
                }
            }
        });
    }

    public void registerWithUserName(final String userName, String region, String countryCode, final String password, final String code, final IRegisterCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                if (cloud().accounts.containsKey(userName)) {
                    callback.onError("IS_EXISTS", "This account is already registered");
                } else if (!cloud().checkCode(userName, 1, code)) {
                    callback.onError("USER_CODE_WRONG", "Incorrect verification code");
                } else {
                    StandInCloud.Account a = new StandInCloud.Account();
                    a.email = userName;
                    a.password = password;
                    a.nickName = userName.substring(0, userName.indexOf('@'));
                    a.timezoneId = TyCommonUtil.getTimeZoneId();
                    cloud().accounts.put(userName, a);
                    cloud().codes.remove(userName + "/1");
                    cloud().current = a;
                    callback.onSuccess(getUser());
                }
            }
        });
    }

    public void resetEmailPassword(String countryCode, final String email, final String code, final String newPassword, final IResetPasswordCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                StandInCloud.Account a = cloud().accounts.get(email);
                if (a == null) {
                    callback.onError("USER_EMAIL_ILLEGAL", "This e-mail is not registered");
                } else if (!cloud().checkCode(email, 3, code)) {
                    callback.onError("USER_CODE_WRONG", "Incorrect verification code");
                } else {
                    a.password = newPassword;
                    cloud().codes.remove(email + "/3");
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Only service_url is filled in this stub, where the vendor SDK returns the full
     * configuration; every other field of the bean keeps its default.
     */
    public void getCommonServices(final ICommonConfigCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                CommonConfigBean bean = new CommonConfigBean();
                bean.setService_url(cloud().serviceUrl);
                callback.onSuccess(bean);
            }
        });
    }

    public void reRickName(final String name, final IReNickNameCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                StandInCloud.Account a = cloud().current;
                if (a == null) {
                    callback.onError("USER_SESSION_INVALID", "Please log in again");
                } else {
                    a.nickName = name;
                    callback.onSuccess();
                }
            }
        });
    }

    /** The account's time zone; the cloud knows the zones that Java knows. */
    public void updateTimeZone(final String timezoneId, final IResultCallback callback) {
        later(new Runnable() {
            @Override
            public void run() {
                StandInCloud.Account a = cloud().current;
                boolean known = java.util.Arrays.asList(java.util.TimeZone.getAvailableIDs()).contains(timezoneId);
                if (a != null && known) {
                    a.timezoneId = timezoneId;
                }
                if (callback == null) {
                    return;
                }
                if (a == null) {
                    callback.onError("USER_SESSION_INVALID", "Please log in again");
                } else if (!known) {
                    callback.onError("TIMEZONE_ILLEGAL", "Unknown time zone");
                } else {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The SDK forgets the logged-in user on this phone. */
    public void removeUser() {
        cloud().current = null;
    }
}
