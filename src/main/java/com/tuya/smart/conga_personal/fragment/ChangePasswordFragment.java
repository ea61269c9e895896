/*
 * Lets a user set a new password for an email account using a verification code passed in as
 * arguments, then logs out and sends them to the login route. Each of the two password fields has
 * a watcher that tracks whether the field is filled. The save button is enabled only when both are
 * filled, and any edit hides the error text. On save the two entries must match before the SDK
 * reset call is made. Success shows a confirm dialog whose button runs logoutAndRedirect, which
 * tracks the logout and then lets clearSession tear down login state before routing.
 */
package com.tuya.smart.conga_personal.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.commonbiz.api.login.AbsLoginEventService;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.AppCleaner;
import unnamed.AppContext;
import unnamed.EventTracker;
import unnamed.R;
import unnamed.RouteRequest;
import unnamed.UrlRouter;

public class ChangePasswordFragment extends CongaBaseFragment implements View.OnClickListener {

    private ImageView backIcon;
    private TextView saveBtn;
    private EditText pwdEt;
    private EditText pwdConfirmEt;
    //错误文字提示
    private TextView errorMsg;
    private CheckBox hidePwd;
    /**
     * Set by the two text watchers; updateSaveButton needs this and confirmFilled both true to
     * enable saving.
     */
    private boolean pwdFilled;
    private boolean confirmFilled;
    private View pwdLine;
    private View pwdConfirmLine;
    private TextView pwdIcon;
    private TextView pwdConfirmIcon;


    /**
     * Email and code come only from the arguments read in onCreate. They stay null if no arguments
     * were set, and are passed on unchecked to the reset call.
     */
    String email;
    String code;
    /**
     * Stores both values under the same keys onCreate reads back, so the two places must stay in
     * step.
     */
    public static ChangePasswordFragment newInstance(String email, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("Email", email);
        bundle.putString("Code", code);
        ChangePasswordFragment fragment = new ChangePasswordFragment();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getFragmentTag() {
        return "ResetPasswordActivity";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle!=null){
            email = bundle.getString("Email");
            code = bundle.getString("Code");
        }
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView adds the toolbar back arrow, then initViews binds the fields and listeners;
        // both work on the freshly inflated view.
        View view = inflater.inflate(R.layout.lesheng_activity_change_password,container,false);
        initView(view);
        initViews(view);
        return view;
    }
    /**初始化Toolbar*/
    @Override
    public void initView(View view) {

        setLeftIcon(R.drawable.conga_base_back_arrow,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });
    }

    private void initViews(View view){

        pwdIcon = view.findViewById(R.id.pwd_icon);
        pwdConfirmIcon = view.findViewById(R.id.pwd_confirm_icon);

        pwdLine = view.findViewById(R.id.pwd_line);
        pwdConfirmLine = view.findViewById(R.id.pwd_confirm_line);

        pwdEt = view.findViewById(R.id.pwd_et);
        pwdConfirmEt = view.findViewById(R.id.pwd_confirm_et);
        saveBtn = view.findViewById(R.id.tv_save);
        backIcon = view.findViewById(R.id.iv_back);
        errorMsg = view.findViewById(R.id.error_msg);
        hidePwd = view.findViewById(R.id.hide_pwd);

        // hasFocus is not read, so this restyle runs on every focus change of this field, gaining
        // or losing: the password row is highlighted and the confirm row greyed.
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                pwdIcon.setBackgroundResource(R.drawable.conga_login_pwd_icon_blue);
                pwdConfirmIcon.setBackgroundResource(R.drawable.conga_login_pwd_icon_grey);
                pwdLine.setBackgroundColor(Color.parseColor("#3EB1C8"));
                pwdConfirmLine.setBackgroundColor(Color.parseColor("#C7C7CC"));
            }
        });

        // Mirror of the listener above, with the confirm row highlighted and the password row
        // greyed on every focus change.
        pwdConfirmEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                pwdIcon.setBackgroundResource(R.drawable.conga_login_pwd_icon_grey);
                pwdConfirmIcon.setBackgroundResource(R.drawable.conga_login_pwd_icon_blue);
                pwdLine.setBackgroundColor(Color.parseColor("#C7C7CC"));
                pwdConfirmLine.setBackgroundColor(Color.parseColor("#3EB1C8"));
            }
        });


        // Starts disabled; the watchers below turn it on once both fields hold text.
        saveBtn.setEnabled(false);
        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filled means at least one character, and whitespace counts. Hiding the error on
                // each edit removes any old mismatch or server message.
                pwdFilled = !TextUtils.isEmpty(pwdEt.getText().toString())?true:false;
                updateSaveButton();
                errorMsg.setVisibility(View.GONE);
            }
        });

        pwdConfirmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmFilled = !TextUtils.isEmpty(pwdConfirmEt.getText().toString())?true:false;
                updateSaveButton();
                errorMsg.setVisibility(View.GONE);
            }
        });

        backIcon.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        hidePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // Checked shows both fields as plain text and unchecked masks them again; the two
                // fields always switch together.
                if(isChecked){
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdConfirmEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else{
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdConfirmEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

    }
    /**
     * Enabled only when both flags are true. For example, typing into the password field alone
     * leaves the button disabled and grey.
     */
    private void updateSaveButton(){
        if(pwdFilled && confirmFilled){
            saveBtn.setEnabled(true);
            saveBtn.setTextColor(Color.parseColor("#3eb1c8"));
        }else{
            saveBtn.setEnabled(false);
            saveBtn.setTextColor(Color.parseColor("#9B9B9B"));
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            popFragment();
        } else if (id == R.id.tv_save) {

            // Exact, case-sensitive match. "abc" against "abc " fails and shows the mismatch
            // message without calling the SDK.
            if (pwdEt.getText().toString().equals(pwdConfirmEt.getText().toString())){

                // Sends the confirm text, which equals the first field at this point, with the
                // stored email and code and a fixed first argument.
                TuyaHomeSdk.getUserInstance().resetEmailPassword("34", email, code, pwdConfirmEt.getText().toString(), new IResetPasswordCallback() {
                    @Override
                    public void onSuccess() {
                        // Logout waits until the user taps confirm on this dialog.
                        FamilyDialogUtils.showConfirmDialog(getActivity(), "",getString(R.string.modify_password_success), new FamilyDialogUtils.ConfirmListener() {
                            @Override
                            public void onConfirmClick() {
                                logoutAndRedirect(getActivity());
                            }
                        });
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Shows the SDK's error text in the same slot used for mismatch errors;
                        // the next edit in either field hides it.
                        errorMsg.setVisibility(View.VISIBLE);
                       errorMsg.setText(error);
                    }
                });
            }else{
                errorMsg.setVisibility(View.VISIBLE);
                errorMsg.setText(R.string.inconsistent_password_twice);
            }



        }
    }

    /**
     * Broadcasts a login=false event, then lets a registered logout service react or logs that
     * none was found. It then clears app and tracker state, shuts down the SDK, routes to
     * socialLayout, removes the stored user and resets the add-device tip flag.
     */
    public void clearSession(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("login", false);
        UrlRouter.sendEvent("global_user_event", bundle);

        AbsLoginEventService absLoginEventService = (AbsLoginEventService) AppContext.getServiceManager().findService(AbsLoginEventService.class.getName());
        if (absLoginEventService != null) {
            absLoginEventService.onLogout(context);
        } else {
            L.logInLocal("ResetPasswordActivity","No login event service found");
        }
        AppCleaner.clean();
        EventTracker.reset();
        TuyaHomeSdk.onDestroy();
        UrlRouter.execute(UrlRouter.makeBuilder(context, "socialLayout"));
        TuyaHomeSdk.getUserInstance().removeUser();
        PreferencesUtil.set("add_device_has_tip", false);
    }

    public void logoutAndRedirect(Context context) {
        // The logout event is tracked first because clearSession resets the event tracker.
        EventTracker.trackEvent(context, "logout", null);
        clearSession(context);
        // Routes to the login screen only after the session has been cleared.
        UrlRouter.execute(new RouteRequest(context, "login_registerstyle1_conga"));
    }
}
