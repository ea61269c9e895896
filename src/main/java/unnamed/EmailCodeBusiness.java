package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

/**
 * Requests for e-mail verification codes.
 */
public class EmailCodeBusiness extends Business {

    /**
     * Send email code.
     *
     * @param countryCode the country code
     * @param email       the email
     * @param codeType    the code type
     * @param listener    the listener
     */
    public void sendEmailCode(String countryCode, String email, int codeType, ResultListener<String> listener) {
        // The country code goes into the ApiParams constructor and again into the post body.
        ApiParams apiParams = new ApiParams("tuya.m.user.email.code.get", "1.0", countryCode);
        // No logged-in session is required for this request.
        apiParams.setSessionRequire(false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("email", email);
        // codeType is sent unchanged. Verification below takes its own codeType argument.
        apiParams.putPostData("codeType", codeType);
        asyncRequest(apiParams, String.class, listener);
    }


    /**
     * Verify email code.
     *
     * @param countryCode the country code
     * @param email       the email
     * @param code        the code
     * @param codeType    the code type
     * @param listener    the listener
     */
    public void verifyEmailCode(String countryCode, String email, String code, int codeType, ResultListener<String> listener) {
        // This has the same shape as sendEmailCode, plus the code the user entered.
        ApiParams apiParams = new ApiParams("tuya.m.user.email.code.verify", "1.0", countryCode);
        // Like sending the code, verification runs without a session.
        apiParams.setSessionRequire(false);
        apiParams.putPostData("countryCode", countryCode);
        apiParams.putPostData("email", email);
        apiParams.putPostData("code", code);
        apiParams.putPostData("codeType", codeType);
        asyncRequest(apiParams, String.class, listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
