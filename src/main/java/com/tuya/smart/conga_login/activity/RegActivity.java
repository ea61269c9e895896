/*
 * Collects an email, a password and its confirmation for sign-up, then hands them to
 * VerifyCodeActivity instead of registering here. Three text watchers and the agreement checkbox
 * each update one flag and then call updateRegButtonState, so the register button is enabled only
 * while all three fields are non-empty and the agreement is ticked. Pressing the button runs
 * submitRegistration, which checks the fields again and compares the two passwords before
 * navigating with type 1. The presenter gets this activity as its ILogin view and reports back
 * through onLoginStart, onLoginEnd and onLoginResult.
 */
package com.tuya.smart.conga_login.activity;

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
import unnamed.BaseActivity;
import unnamed.R;
import unnamed.UserAccountPresenter;
import unnamed.ViewShaker;
import unnamed.ToastUtils;

public class RegActivity extends BaseActivity implements ILogin {

    private TextView emailIcon;
    private TextView pwdIcon;
    private TextView pwdConfirmIcon;
    private EditText emailEditText;
    private EditText pwdEditText;
    private EditText pwdConfirmEditText;
    private View emailLine;
    private View pwdLine;
    private View pwdConfirmLine;
    private CheckBox agreementCheckBox;
    private TextView    agreementTip;
    private CheckBox hidePwdCheckBox;
    private CheckBox hidePwdConfirmCheckBox;
    private LoadingButton regButton;
    /**
     * Each flag is true while the matching field is non-empty. Only the text watchers write them.
     * They start false, so the button stays disabled until every field has been edited.
     */
    private boolean emailValid, pwdValid, pwdConfirmValid;
    /**
     * Written only by the agreement checkbox listener and read by updateRegButtonState.
     */
    private boolean agreementChecked = false;
    private UserAccountPresenter presenter;
    private TextView                    errorMsg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.conga_activity_reg);
        // This activity is passed twice. It implements ILogin, so the presenter can call back into
        // it with the onLogin methods.
        presenter = new UserAccountPresenter( this, this);
        initViews();
    }

    private void initViews() {
        findViewById( R.id.back_btn ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
            }
        } );
        emailIcon = (TextView) findViewById( R.id.email_icon );
        emailEditText = (EditText) findViewById( R.id.email_et );
        emailLine = findViewById( R.id.email_line );
        pwdIcon = (TextView) findViewById( R.id.pwd_icon );
        pwdEditText = (EditText) findViewById( R.id.pwd_et );
        pwdLine = findViewById( R.id.pwd_line );
        pwdConfirmIcon = (TextView) findViewById( R.id.pwd_confirm_icon );
        pwdConfirmEditText = (EditText) findViewById( R.id.pwd_confirm_et );
        pwdConfirmLine = findViewById( R.id.pwd_confirm_line );
        hidePwdCheckBox = findViewById( R.id.hide_pwd );
        hidePwdConfirmCheckBox = findViewById( R.id.hide_pwd_confirm );
        errorMsg = findViewById(R.id.error_msg);
        regButton = findViewById( R.id.reg_btn );
        // Starts disabled. Only updateRegButtonState enables it, once the three field flags and
        // the agreement flag are all true.
        regButton.setEnabled( false );
        agreementCheckBox = findViewById( R.id.agreement_checkbox );
        agreementCheckBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // This callback reads agreementTip, which is assigned a few lines below. That
                // works because the callback runs only when the checkbox changes, which happens
                // after initViews has returned.
                if (isChecked) {
                    agreementTip.setTextColor(Color.parseColor("#3EB1C8"));
                } else {
                    agreementTip.setTextColor(Color.parseColor("#C7C7CC"));
                }
                // Store the state before recomputing the button, because updateRegButtonState
                // reads this field rather than the checkbox.
                agreementChecked = isChecked;
                updateRegButtonState();
            }
        } );
        agreementTip = (TextView) findViewById( R.id.agreement_tip );
        agreementTip.getPaint().setFlags( Paint.UNDERLINE_TEXT_FLAG );   //下划线
        agreementTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Tapping the underlined tip opens the agreement through the presenter. It does
                // not toggle the checkbox.
                presenter.showServiceAgreement();
            }
        });

        hidePwdCheckBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // Checked means revealed. HideReturnsTransformationMethod shows the characters and
                // PasswordTransformationMethod masks them.
                if (isChecked) {
                    pwdEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        } );

        hidePwdConfirmCheckBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                // Same reveal rule as the first password box, applied to the confirmation field
                // independently.
                if (isChecked) {
                    pwdConfirmEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdConfirmEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        } );

        emailEditText.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                emailIcon.setBackgroundResource( R.drawable.conga_login_email_icon_blue );
                pwdIcon.setBackgroundResource( R.drawable.conga_login_pwd_icon_grey );
                pwdConfirmIcon.setBackgroundResource( R.drawable.conga_login_pwd_icon_grey );
                pwdLine.setBackgroundColor( Color.parseColor( "#C7C7CC" ) );
                emailLine.setBackgroundColor( Color.parseColor( "#3EB1C8" ) );
                pwdConfirmLine.setBackgroundColor( Color.parseColor( "#C7C7CC" ) );
            }
        } );

        pwdEditText.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                emailIcon.setBackgroundResource( R.drawable.conga_login_email_icon_grey );
                pwdIcon.setBackgroundResource( R.drawable.conga_login_pwd_icon_blue );
                pwdConfirmIcon.setBackgroundResource( R.drawable.conga_login_pwd_icon_grey );
                pwdLine.setBackgroundColor( Color.parseColor( "#3EB1C8" ) );
                emailLine.setBackgroundColor( Color.parseColor( "#C7C7CC" ) );
                pwdConfirmLine.setBackgroundColor( Color.parseColor( "#C7C7CC" ) );
            }
        } );

        pwdConfirmEditText.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                emailIcon.setBackgroundResource( R.drawable.conga_login_email_icon_grey );
                pwdIcon.setBackgroundResource( R.drawable.conga_login_pwd_icon_grey );
                pwdConfirmIcon.setBackgroundResource( R.drawable.conga_login_pwd_icon_blue );
                pwdLine.setBackgroundColor( Color.parseColor( "#C7C7CC" ) );
                emailLine.setBackgroundColor( Color.parseColor( "#C7C7CC" ) );
                pwdConfirmLine.setBackgroundColor( Color.parseColor( "#3EB1C8" ) );
            }
        } );


        emailEditText.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed from the whole text on every edit. Clearing the field sets the flag
                // back to false and disables the button, and any earlier server error is hidden.
                emailValid = !TextUtils.isEmpty( emailEditText.getText().toString() );
                updateRegButtonState();
                errorMsg.setVisibility( View.GONE );
            }
        } );
        pwdEditText.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the password. It does not compare against the confirmation field;
                // submitRegistration does that.
                pwdValid = !TextUtils.isEmpty( pwdEditText.getText().toString() );
                updateRegButtonState();
                errorMsg.setVisibility( View.GONE );

            }
        });
        pwdConfirmEditText.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule for the confirmation. A mismatch with the password still enables the
                // button and is caught only on submit.
                pwdConfirmValid = !TextUtils.isEmpty( pwdConfirmEditText.getText().toString() );
                updateRegButtonState();
                errorMsg.setVisibility( View.GONE );

            }
        } );

        regButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                submitRegistration();
            }
        } );

    }

    private void updateRegButtonState() {
        // All four conditions are needed. For example, three filled fields with the agreement
        // unticked leave the button disabled.
        if ( emailValid && pwdValid && pwdConfirmValid && agreementChecked ) {
            regButton.setEnabled( true );
        } else {
            regButton.setEnabled( false );
        }
    }

    private void submitRegistration() {
        // Repeats the emptiness check even though the button is normally disabled in that case, so
        // a click never navigates with a blank field.
        if ( TextUtils.isEmpty( emailEditText.getText().toString() ) || TextUtils.isEmpty( pwdEditText.getText().toString() ) || TextUtils.isEmpty( pwdConfirmEditText.getText().toString() ) ) {
            ToastUtils.showToast( this, R.string.conga_login_check_tips );
            return;
        }
        // The comparison is exact and case-sensitive. "abc1" against "Abc1" shows the mismatch
        // toast and stays on this screen.
        if ( !pwdEditText.getText().toString().equals( pwdConfirmEditText.getText().toString() ) ) {
            ToastUtils.showToast( this, R.string.inconsistent_password_twice );
            return;
        }
        // type 1: registration
        ActivityNavigator.navigate( this, VerifyCodeActivity.createIntent( this, 1, emailEditText.getText().toString(), pwdEditText.getText().toString() ), 0, false );
    }



    @Override
    public void onLoginStart() {
        // Shows the button's loading state while the presenter works. onLoginEnd clears it.
        regButton.setLoading( true );
    }

    @Override
    public void onLoginEnd() {
        regButton.setLoading( false );
    }

    @Override
    public void onLoginResult(int resultCode, Result result) {
        // 16: request failed, show the server's message
        if (resultCode == 16) {
            // Shake the email field and show the message under the form. The next edit in any
            // field hides it again. Other result codes are ignored here.
            ViewShaker.shake( emailEditText );
            errorMsg.setVisibility( View.VISIBLE );
            errorMsg.setText( result.error );
        }
    }

    @Override
    public String getPageName() {
        return "RegActivity";
    }

    @Override
    public boolean needLogin() {
        // Reports that this screen does not need a logged-in user.
        return false;
    }
}
