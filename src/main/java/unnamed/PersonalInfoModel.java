/*
 * Loads data for the personal screen and performs logout, reporting results to the presenter's
 * handler. Creating the model starts two requests at once: one for the shared app config, which is
 * written to preferences, and one for the user's extended info, which updates the signed-in user's
 * time zone. Logout goes through UserLogoutHelper; success is posted as code 4 and failure as code
 * 3. Any listener to these requests is released in onDestroy.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.conga_personal.bean.CommonConfigBean;
import com.tuya.smart.conga_personal.model.IPersonalInfoModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuyasmart.stencil.bean.UserExBean;

public class PersonalInfoModel extends BaseModel implements IPersonalInfoModel {

    private BusinessModel businessModel;

    /**
     * Holds the last extended info received; a failed fetch sets it back to null.
     */
    private UserExBean userExBean = null;

    private CommonConfigBusiness configModel;

    public PersonalInfoModel(Context context, SafeHandler handler) {
        super(context, handler);
        businessModel = new BusinessModel();
        configModel = new CommonConfigBusiness();
        // Both loads run as soon as the model exists, so the caller has nothing to trigger.
        loadCommonConfig();
        loadUserInfo();
    }


    @Override
    public void onDestroy() {
        // Releases both request objects, ending any callbacks that are still pending.
        businessModel.onDestroy();
        configModel.onDestroy();
    }

    /**
     * 退出登录
     */
    public void logout() {
        L.d("PersonalInfoModel-->", "logout-->");
        UserLogoutHelper.logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
                L.d("PersonalInfoModel-->", "logout-->onSuccess");
                // Code 4 is what PersonalPresenter acts on to clear data and go to the login
                // screen.
                resultSuccess(4, true);
            }

            @Override
            public void onError(String code, String error) {
                // Code 3 carries the error code and message, which the presenter shows as a toast.
                resultError(3, code, error);
            }
        });
    }

    /**
     * 获取用户扩展信息，成功后同步时区
     */
    public void loadUserInfo() {
        businessModel.fetchUserExBean(new Business.ResultListener<UserExBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UserExBean userExBean, String s) {
                handleFailure(businessResponse, userExBean, s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UserExBean userExBean, String s) {
                handleSuccess(businessResponse, userExBean, s);
            }

            public void handleFailure(BusinessResponse businessResponse, UserExBean userExBean, String s) {
                // Inside this listener the parameter shadows the field, so the outer instance is
                // named to clear the cached value.
                PersonalInfoModel.this.userExBean = null;
            }

            // The parameter is named result here, so userExBean below refers to the field.
            public void handleSuccess(BusinessResponse businessResponse, UserExBean result, String s) {
                if (result != null) {
                    userExBean = result;
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    // With no signed-in user, the time zone is not copied and no message 6 is
                    // sent, although the bean is still cached.
                    if (user != null) {
                        user.setTimezoneId(result.getTimezoneId());
                        resultSuccess(6, null);
                    }
                }
            }
        });
    }

    private void loadCommonConfig() {
        configModel.getCommonConfig(new Business.ResultListener<CommonConfigBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, CommonConfigBean commonConfigBean, String s) {
                handleFailure(businessResponse, commonConfigBean, s);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, CommonConfigBean commonConfigBean, String s) {
                handleSuccess(businessResponse, commonConfigBean, s);
            }

            public void handleSuccess(BusinessResponse businessResponse, CommonConfigBean commonConfigBean, String s) {
                // The privacy value is written on each success; the FAQ value is written only when
                // it differs from the stored one.
                PreferencesUtil.set("common_config_privacy", commonConfigBean.getPrivacy());
                String oldFaqUrl = PreferencesUtil.getString("common_config_faq");
                String faqUrl = commonConfigBean.getFaq();
                if (!TextUtils.equals(oldFaqUrl, faqUrl)) {
                    PreferencesUtil.set("common_config_faq", faqUrl);
                }
            }

            // A failed config request is ignored; earlier values in preferences remain in place.
            public void handleFailure(BusinessResponse businessResponse, CommonConfigBean commonConfigBean, String s) {

            }
        });
    }
}
