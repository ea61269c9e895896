/*
 * Sends and checks email verification codes for a register view. Each request goes through one
 * EmailCodeBusiness, and its outcome comes back on a listener that posts a Message to the
 * inherited mHandler. handleMessage then passes the outcome to the IRegisterView and clears busy.
 * A sent code gives message 12 and a send failure gives 13. A verify failure, or a verify reply
 * whose result is the string "false", gives 1001 with an error, and any other verify reply gives
 * 1000. onDestroy passes teardown on to the business object too.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.conga_personal.view.IRegisterView;

public class RegisterPresenter extends BasePresenter {

    /**
     * Cleared by handleMessage after each result it passes to the view.
     */
    protected boolean busy;

    private Context context;

    private IRegisterView view;

    private EmailCodeBusiness registerBusiness;

    public RegisterPresenter(Context context, IRegisterView registerView) {
        this.context = context;
        this.view = registerView;
        registerBusiness = new EmailCodeBusiness();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerBusiness.onDestroy();
    }

    public void sendVerifyCode(String countryCode, String email, int codeType) {
        // Nothing is returned here; the outcome arrives on sendCodeListener.
        registerBusiness.sendEmailCode(countryCode, email, codeType, sendCodeListener);
    }

    public void verifyCode(String countryCode, String email, String code, int codeType) {
        // The outcome arrives on verifyCodeListener, which also checks the reply's result text.
        registerBusiness.verifyEmailCode(countryCode, email, code, codeType, verifyCodeListener);
    }

    /**
     * Field initializers run before the constructor body, so both listeners already exist whenever
     * sendVerifyCode or verifyCode is called.
     */
    Business.ResultListener<String> sendCodeListener = new Business.ResultListener() {

        @Override
        public void onFailure(BusinessResponse bizResponse, Object bizResult, String apiName) {
            // The raw listener hands bizResult over as an Object, and it is cast to String, so the
            // business layer must deliver a String or null here.
            handleCodeFailure(bizResponse, (String) bizResult, apiName);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, Object bizResult, String apiName) {
            handleCodeSuccess(bizResponse, (String) bizResult, apiName);
        }

        public void handleCodeFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
            L.i("RegisterPresenter", "codeGetListene " + bizResponse.getErrorMsg() + "   " + bizResponse
                    .getErrorCode());
            // The error code and message travel in the message; handleMessage reads msg.obj as a
            // Result and passes it on to the view.
            Message msg = MessageFactory.createMessage(13, bizResponse
                    .getErrorCode(), bizResponse.getErrorMsg());
            mHandler.sendMessage(msg);
        }

        public void handleCodeSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
            L.i("RegisterPresenter", "onSuccess");
            Message msg = MessageFactory.createMessage(12);
            mHandler.sendMessage(msg);
        }
    };
    Business.ResultListener<String> verifyCodeListener = new Business.ResultListener() {
        @Override
        public void onFailure(BusinessResponse bizResponse, Object bizResult, String apiName) {
            handleRegisterFailure(bizResponse, (String) bizResult, apiName);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, Object bizResult, String apiName) {
            handleRegisterSuccess(bizResponse, (String) bizResult, apiName);
        }

        public void handleRegisterFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
            Message msg = MessageFactory.createMessage(1001, bizResponse.getErrorCode(), bizResponse
                    .getErrorMsg());
            mHandler.sendMessage(msg);
        }

        public void handleRegisterSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
            L.e("RegisterPresenter", "onSuccess"+bizResponse.getResult());
            // A verify call can succeed at the network level yet reject the code: a result text of
            // "false" is treated as a failure and sent as 1001 with the localized verify-code
            // error.
            if (bizResponse.getResult().equals("false")) {
                // Unlike the failure path, the code slot holds bizResult rather than the
                // response's error code.
                Message msg = MessageFactory.createMessage(1001,bizResult,context.getString(R.string.login_error_verify_code));
                mHandler.sendMessage(msg);
            }else{
                Message msg = MessageFactory.createMessage(1000);
                mHandler.sendMessage(msg);
            }
        }
    };



    @Override
    public boolean handleMessage(Message msg) {
        // Codes 12, 13, 17 and 1001 all reach onRegisterResult with the code itself, so the view
        // tells them apart, while 1000 calls onCodeVerified. Every message, known or not, is still
        // passed to the base class, and its answer is returned.
        switch (msg.what) {
            case 12:
            case 13:
            case 17:
                view.onRegisterResult(msg.what, (Result) msg.obj);
                busy = false;
                break;
            case 1000:
                view.onCodeVerified();
                busy = false;
                break;
            case 1001:
                view.onRegisterResult(msg.what, (Result) msg.obj);
                busy = false;
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }
}
