/*
 * Runs account sign-up, email login, verification codes, password reset and the service-agreement
 * page through the home SDK's user instance, reporting back to loginView. Most requests call
 * onLoginStart before sending and onLoginEnd first in both callbacks, then pass a result code and
 * an optional Result to onLoginResult. Successful sign-up and login continue to navigateToHome,
 * which lets an optionally registered service take over navigation before falling back to the home
 * route.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.api.ICommonConfigCallback;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.conga_login.view.ILogin;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sociallogin_api.GoogleFlipService;

public class UserAccountPresenter extends BasePresenter {
    private final WifiConfigModel model;
    private final ILogin loginView;
    private final Context context;

    public UserAccountPresenter(Context context, ILogin iLogin) {
        super(context);
        this.context = context;
        // The model is built on the handler inherited from the base presenter.
        this.model = new WifiConfigModel(context, mHandler);
        this.loginView = iLogin;
    }


    /**
     * 跳转首页
     */
    private void navigateToHome() {
        // The lookup can return null when no such service is registered, and then the default
        // route is taken.
        GoogleFlipService googleFlipService = (GoogleFlipService) AppContext.getServiceManager().findService(GoogleFlipService.class
                .getName());
        boolean handled = false;
        if (googleFlipService != null) {
            // A true result means the service navigated itself, so the default route must not run
            // as well; the context must be an Activity for this cast.
            handled = googleFlipService.navigateAfterLogin((Activity) context);
        }
        if (handled) {
            return;
        }

        // Routes to the "home" target with killOther set to the string "true", not a boolean.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "home").putString("killOther", "true"));
    }

    /*
        Service
     */
    public void showServiceAgreement() {
        // On success the agreement URL from the common config opens with a titled bundle; on error
        // the second callback string, the message text, is toasted.
        TuyaHomeSdk.getUserInstance().getCommonServices(new ICommonConfigCallback() {
            @Override
            public void onSuccess(CommonConfigBean commonConfigBean) {
                String url = commonConfigBean.getService_url();
                Bundle bundle = new Bundle();
                bundle.putString("Title", context.getString(R.string.service_agreement));
                bundle.putBoolean("Login", false);
                UrlRouter.openUrl(context, url, bundle);
            }

            @Override
            public void onError(String s, String s1) {
                ToastUtils.showToast(context, s1);
            }
        });
    }

    /*
        Register Login
     */
    public void registerWithAccount(String account, String password, String verifyCode) {
        loginView.onLoginStart();

        TuyaHomeSdk.getUserInstance().registerWithUserName(account, "", "34", password, verifyCode, new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
                loginView.onLoginEnd();
                navigateToHome();
            }

            @Override
            public void onError(String s, String s1) {
                loginView.onLoginEnd();
                // This path builds the Result itself, code in errorCode and text in error, and
                // reports it under code 20, unlike the other methods, which use MessageFactory
                // with code 16.
                Result result = new Result();
                result.error = s1;
                result.errorCode = s;
                loginView.onLoginResult(20, result);
            }
        });
    }

    public void loginWithEmail(String email, String password) {
        loginView.onLoginStart();
        TuyaHomeSdk.getUserInstance().loginWithEmail("34", email, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                loginView.onLoginEnd();
                navigateToHome();
            }

            @Override
            public void onError(String s, String s1) {
                loginView.onLoginEnd();
                // The result code is read from the Message's what and its obj is cast to Result,
                // relying on MessageFactory to fill both.
                Message mes = MessageFactory.createMessage(16, s, s1);
                loginView.onLoginResult(mes.what, (Result) mes.obj);
            }
        });
    }

    public void sendVerifyCode(String accountName, int type) {
        // An empty account name returns without any callback to the view, and unlike the other
        // requests this one never calls onLoginStart or onLoginEnd.
        if (TextUtils.isEmpty(accountName)) {
            return;
        }

        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(accountName, "", "34", type, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                Message mes = MessageFactory.createMessage(16, s, s1);
                loginView.onLoginResult(mes.what, (Result) mes.obj);
            }

            @Override
            public void onSuccess() {
                loginView.onLoginResult(17, null);
            }
        });
    }

    public void checkVerifyCode(String userName, String code, int type) {
        loginView.onLoginStart();
        TuyaHomeSdk.getUserInstance().checkCodeWithUserName(userName, "", "34", code, type, new IResultCallback() {
            @Override
            public void onError(String s, String s1) {
                loginView.onLoginEnd();
                Message mes = MessageFactory.createMessage(16, s, s1);
                loginView.onLoginResult(mes.what, (Result) mes.obj);
            }

            @Override
            public void onSuccess() {
                loginView.onLoginEnd();
                loginView.onLoginResult(21, null);
            }
        });
    }

    public void resetPassword(String email, String password, String verifyCode) {
        loginView.onLoginStart();
        // The SDK call takes the verification code before the new password, the reverse of this
        // method's parameter order.
        TuyaHomeSdk.getUserInstance().resetEmailPassword("34", email, verifyCode, password, new IResetPasswordCallback() {
            @Override
            public void onSuccess() {
                loginView.onLoginEnd();
                loginView.onLoginResult(18, null);
            }

            @Override
            public void onError(String s, String s1) {
                loginView.onLoginEnd();
                Message mes = MessageFactory.createMessage(16, s, s1);
                loginView.onLoginResult(mes.what, (Result) mes.obj);
            }
        });
    }
}
