/*
 * Runs the email and password login screen and hands the actual sign-in to UserAccountPresenter.
 * Three flags, one for non-empty email, one for non-empty password and one for the agreement
 * checkbox, are kept by the listeners. updateLoginButton combines them, so login is only clickable
 * when all three hold. A click sends the raw field text to the presenter. The presenter's start,
 * end and result callbacks then drive the button's loading state and the inline error. Links lead
 * to the service agreement, to VerifyCodeActivity for a forgotten password and to RegActivity for
 * sign-up.
 */
package com.tuya.smart.conga_login.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.conga_login.view.ILogin;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;

import unnamed.ActivityNavigator;
import unnamed.AppCleaner;
import unnamed.BaseActivity;
import unnamed.R;
import unnamed.UserAccountPresenter;
import unnamed.ViewShaker;

/**
 * UI layout for view and presenter
 */

public class LoginActivity extends BaseActivity implements ILogin {

    private UserAccountPresenter presenter;
    private LoadingButton loginButton;
    private TextView agreementTip;
    private TextView errorMsg;
    private View regButton;
    private EditText emailEt, pwdEt;
    private CheckBox agreementCheckBox;
    private CheckBox hidePwdCheckBox;
    private TextView emailIcon,pwdIcon;
    private View forgotPwdView;
    private View emailLine,pwdLine;

    /**
     * All three start false, matching the disabled login button set in initViews. Each listener
     * recomputes only its own flag and then calls updateLoginButton.
     */
    private boolean emailValid = false;
    private boolean pwdValid = false;
    private boolean agreementChecked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conga_activity_login);

        AppCleaner.clean();

        // The activity is passed twice. It also implements the ILogin callbacks below, which
        // report the login's progress and result.
        presenter = new UserAccountPresenter(this,this);

        initViews();

        initData();
    }

    private void initViews() {
        emailIcon = (TextView)findViewById(R.id.email_icon);
        emailEt = (EditText) findViewById(R.id.email_et);
        emailLine = findViewById(R.id.email_line);
        pwdIcon = (TextView)findViewById(R.id.pwd_icon);
        pwdEt = (EditText) findViewById(R.id.pwd_et);
        pwdLine  =findViewById(R.id.pwd_line);
        hidePwdCheckBox = (CheckBox) findViewById(R.id.hide_pwd);
        forgotPwdView = findViewById(R.id.forgot_pwd);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreement_checkbox);
        agreementTip = (TextView) findViewById(R.id.agreement_tip);
        agreementTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        loginButton = (LoadingButton) findViewById(R.id.login_btn);
        regButton = findViewById(R.id.reg_btn);
        errorMsg = (TextView)findViewById(R.id.error_msg);


        // Disabled until the watchers and the checkbox report valid input. Prefilling the email
        // alone cannot enable it.
        loginButton.setEnabled(false);

        // The focused flag is ignored, so this restyles both fields whether email gains or loses
        // focus. The password listener below does the mirror image.
        emailEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                emailIcon.setBackgroundResource(R.drawable.conga_login_email_icon_blue);
                pwdIcon.setBackgroundResource(R.drawable.conga_login_pwd_icon_grey);
                pwdLine.setBackgroundColor(Color.parseColor("#C7C7CC"));
                emailLine.setBackgroundColor(Color.parseColor("#3EB1C8"));
            }
        });

        emailEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only emptiness is checked here. Any non-empty text, even spaces, counts as
                // valid, and format errors are left to the server result.
                if (!TextUtils.isEmpty(emailEt.getText().toString())) {
                    emailValid = true;
                } else {
                    emailValid = false;
                }

                updateLoginButton();

                // Any edit hides a previous server error, so the message only describes the last
                // attempt.
                errorMsg.setVisibility(View.GONE);
            }
        });

        pwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(pwdEt.getText().toString())) {
                    pwdValid = true;
                } else {
                    pwdValid = false;
                }

                updateLoginButton();

                //重新输入 before 隐藏错误提示信息
                errorMsg.setVisibility(View.GONE);
            }
        });

        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                emailIcon.setBackgroundResource(R.drawable.conga_login_email_icon_grey);
                pwdIcon.setBackgroundResource(R.drawable.conga_login_pwd_icon_blue);
                pwdLine.setBackgroundColor(Color.parseColor("#3EB1C8"));
                emailLine.setBackgroundColor(Color.parseColor("#C7C7CC"));
            }
        });

        //隐藏密码
        hidePwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ViewTrackerAgent.onCheckedChanged(compoundButton, b);
                // Checked shows the password as plain text and unchecked masks it, despite the
                // checkbox's id.
                if (b) {
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        //协议选择
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ViewTrackerAgent.onCheckedChanged(compoundButton, b);
                if (b) {
                    agreementTip.setTextColor(Color.parseColor("#3EB1C8"));
                } else {
                    agreementTip.setTextColor(Color.parseColor("#C7C7CC"));
                }
                // The flag is stored before updateLoginButton runs, so the button reflects the new
                // state at once. Unchecking disables login even when both fields are filled.
                agreementChecked = b;
                updateLoginButton();
            }
        });

        agreementTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                presenter.showServiceAgreement();
            }
        });

        forgotPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // Passes the email currently typed, which may be empty, plus the fixed values 3
                // and an empty string. The 0 is the request code.
                ActivityNavigator.navigate(
                        LoginActivity.this,
                        VerifyCodeActivity.createIntent(
                                view.getContext(),
                                3,
                                emailEt.getText().toString(), ""),
                        0,
                        false);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                doLogin();
            }
        });

        //注册
        regButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                Intent intent = new Intent(LoginActivity.this,RegActivity.class);
                ActivityNavigator.navigate(LoginActivity.this, intent,0,false);
            }
        });

        // This runs after the email watcher is registered, so a prefilled address also sets
        // emailValid. A missing "email" extra leaves the field empty.
        emailEt.setText(getIntent().getStringExtra("email"));
    }

    private void updateLoginButton() {
        if (emailValid && pwdValid && agreementChecked) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    private void doLogin() {
        // Text is read at click time and sent untrimmed. Validation beyond non-emptiness happens
        // in the presenter or server.
        presenter.loginWithEmail(emailEt.getText().toString(), pwdEt.getText().toString());
    }

    @Override
    public void onLoginStart() {
        loginButton.setLoading(true);
    }

    @Override
    public void onLoginEnd() {
        loginButton.setLoading(false);
    }

    @Override
    public void onLoginResult(int status, Result result) {
        // Only status 16 is handled here. Every other status leaves the screen unchanged, apart
        // from the loading state set by onLoginEnd.
        if (status == 16) {
            // The two illegal-account codes shake the email field. Any other code, including a
            // null one, is taken as a password problem and shakes the password field.
            String errorCode = result.getErrorCode();
            //UI特殊高亮
            if ("USER_MOBILE_ILLEGAL".equals(errorCode) || "USER_EMAIL_ILLEGAL".equals(errorCode)) {
                ViewShaker.shake(emailEt);
            }else{
                ViewShaker.shake(pwdEt);
            }

            // The message stays visible until the next edit in either field hides it.
            errorMsg.setVisibility(View.VISIBLE);
            errorMsg.setText(result.getError());

        }
    }

    private void initData() {

    }

    @Override
    public String getPageName() {
        return "LoginActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
