/*
 * Shows an email field and a code field and requests a verification code as soon as the screen
 * opens. Depending on the type passed in, it then either registers the account with the carried
 * password or checks the code and moves on to PasswordSetActivity. createIntent packs the type,
 * email and password into extras that onCreate and initViews read back. Presenter results arrive
 * in onLoginResult: a sent code starts a 60-second countdown that blocks resending, an accepted
 * code opens the next screen, and failures show the server's message. The countdown is cancelled
 * in onDestroy.
 */
package com.tuya.smart.conga_login.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.conga_login.view.ILogin;
import com.tuya.smart.uispecs.component.loadingButton.LoadingButton;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.ActivityNavigator;
import unnamed.BaseActivity;
import unnamed.R;
import unnamed.UserAccountPresenter;
import unnamed.ToastUtils;

public class VerifyCodeActivity extends BaseActivity implements ILogin {

    private TextView emailIcon;
    private TextView verifyCodeIcon;
    private EditText emailEditText;
    private EditText  verifyCodeEditText;
    private View emailLine;
    private View verifyCodeLine;
    private LoadingButton verifyCodeBtn;
    private TextView       getCodeBtn;
    /**
     * True while the matching field is non-empty. Only the text watchers set them.
     */
    private boolean emailValid, codeValid;
    private UserAccountPresenter presenter;
    /**
     * Flow type from the intent. It selects the action of the verify button and is also passed to
     * every sendVerifyCode call.
     */
    private int     type;
    /**
     * Password carried over from RegActivity and used only when type is 1. It is null if the extra
     * is absent.
     */
    private String  password;
    private TextView                  errorMsg;

    /**
     * Runs for 60000 ms with a tick every 1000 ms. It is started only when onLoginResult reports a
     * sent code.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // Guards against getCodeBtn not yet being assigned.
            if (getCodeBtn != null) {
                getCodeBtn.setEnabled(false);
                getCodeBtn.setTextColor(Color.parseColor("#000000"));
                // Integer division turns the remaining time into whole seconds, so 59400 ms shows
                // "(59 s)". The button stays disabled for the whole run.
                getCodeBtn.setText( "(" + millisUntilFinished / 1000 + " s)" );
            }
        }

        @Override
        public void onFinish() {
            if (getCodeBtn != null) {
                // Re-enables resending and restores the label and the accent color.
                getCodeBtn.setEnabled(true);
                getCodeBtn.setText( getString( R.string.Get ) );
                getCodeBtn.setTextColor(Color.parseColor("#3EB1C8"));
            }
        }
    };

    /**
     * The keys written here must match those read in onCreate and initViews: "type", "user_name"
     * and "pwd".
     */
    public static Intent createIntent(Context context, int type, String email, String password) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        intent.putExtra( "type", type );
        intent.putExtra( "user_name", email);
        intent.putExtra("pwd", password);
        return intent;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conga_activity_verfy_code);
        presenter = new UserAccountPresenter( this, this );
        // A missing type falls back to 1, the registration flow.
        type = getIntent().getIntExtra( "type", 1);
        password = getIntent().getStringExtra("pwd");
        initViews( type );
    }

    private void initViews(final int type) {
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
        verifyCodeIcon = (TextView) findViewById( R.id.verify_code_icon );
        verifyCodeEditText = (EditText) findViewById( R.id.verify_code_et );
        verifyCodeLine = findViewById( R.id.verify_code_line );

        verifyCodeBtn = (LoadingButton) findViewById( R.id.verify_code_btn );
        getCodeBtn = (TextView) findViewById(R.id.get_code_btn);
        errorMsg = (TextView) findViewById(R.id.error_msg);
        verifyCodeBtn.setEnabled(false);

        String email = getIntent().getStringExtra("user_name");
        // A missing or empty email becomes "", so setText below gets a non-null value.
        if (TextUtils.isEmpty(email)) {
            email = "";
        }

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
                emailValid = !TextUtils.isEmpty( emailEditText.getText().toString() );
                updateVerifyButtonState();
                errorMsg.setVisibility( View.GONE );
            }
        } );
        verifyCodeEditText.addTextChangedListener( new TextWatcher() {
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
                codeValid = !TextUtils.isEmpty( verifyCodeEditText.getText().toString() );
                updateVerifyButtonState();
                errorMsg.setVisibility( View.GONE );
            }
        } );


        // The watchers are attached before this call, so setting the prefilled email runs
        // afterTextChanged and sets emailValid. The first code request then goes out immediately.
        emailEditText.setText( email );
        presenter.sendVerifyCode( emailEditText.getText().toString() , type);

        emailEditText.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                emailIcon.setBackgroundResource( R.drawable.conga_login_email_icon_blue );
                verifyCodeIcon.setBackgroundResource( R.drawable.conga_login_verify_code_grey );
                verifyCodeLine.setBackgroundColor( Color.parseColor( "#C7C7CC" ) );
                emailLine.setBackgroundColor( Color.parseColor( "#3EB1C8" ) );
            }
        } );

        verifyCodeEditText.setOnFocusChangeListener( new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirror of the email listener: the code row takes the accent color and the email
                // row turns grey.
                emailIcon.setBackgroundResource( R.drawable.conga_login_email_icon_grey );
                verifyCodeIcon.setBackgroundResource( R.drawable.conga_login_verfiy_code_blue );
                verifyCodeLine.setBackgroundColor( Color.parseColor( "#3EB1C8" ) );
                emailLine.setBackgroundColor( Color.parseColor( "#C7C7CC" ) );
            }
        } );
        getCodeBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Resending is skipped for an empty email. While the countdown runs the button is
                // disabled, so taps do not reach this listener.
                if (TextUtils.isEmpty( emailEditText.getText().toString() )) {
                    return;
                }
                presenter.sendVerifyCode( emailEditText.getText().toString() , type);
            }
        });
        verifyCodeBtn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // 1: registration, 3: check the code before setting a new password
                if (type == 1) {
                    presenter.registerWithAccount( emailEditText.getText().toString(),password,verifyCodeEditText.getText().toString());
                } else if (type == 3) {
                    // Any type other than 1 or 3 makes this click do nothing.
                    presenter.checkVerifyCode( emailEditText.getText().toString(), verifyCodeEditText.getText().toString(), type );
                }
            }
        } );
    }

    private void updateVerifyButtonState() {
        // Enabled only while both fields are non-empty. The code's length or format is not checked
        // here.
        if ( emailValid  && codeValid ) {
            verifyCodeBtn.setEnabled( true );
        } else {
            verifyCodeBtn.setEnabled( false );
        }
    }

    @Override
    public void onLoginStart() {
        verifyCodeBtn.setLoading( true );
    }

    @Override
    public void onLoginEnd() {
        verifyCodeBtn.setLoading( false );
    }

    @Override
    public void onLoginResult(int resultCode, Result result) {
        // A failure shows the server message. If its error code is "IS_EXISTS", the go-to-login
        // dialog is shown as well as the inline text.
        if ( resultCode == 16) {
            if ("IS_EXISTS".equals(result.getErrorCode())) {
                showGoToLoginDialog();
            }
            errorMsg.setVisibility( View.VISIBLE );
            errorMsg.setText( result.error );
        }
        // 17: verification code sent
        if (resultCode == 17) {
            countDownTimer.start();
            ToastUtils.showToast( this, R.string.register_verification_code_sent );
        }
        // 21: verification code accepted
        if (resultCode == 21) {
            // Passes the email and the entered code to PasswordSetActivity under "email" and
            // "v_code". No password is sent with it.
            Intent intent = new Intent( this, PasswordSetActivity.class );
            intent.putExtra( "email",emailEditText.getText().toString() );
            intent.putExtra( "v_code", verifyCodeEditText.getText().toString() );
            ActivityNavigator.navigate(this, intent, 0, true );
        }

        // Shows the server message the same way as code 16, but without the "IS_EXISTS" check.
        if (resultCode == 20) {
            errorMsg.setVisibility( View.VISIBLE );
            errorMsg.setText( result.error );
        }


    }

    public void showGoToLoginDialog() {
        FamilyDialogUtils.showConfirmAndCancelDialog(this, null, getString(R.string.login_error_gotologin), new FamilyDialogUtils.ConfirmAndCancelListener() {
            @Override
            public void onConfirmClick() {
                // Opens login with the current email under the "email" extra. This screen is not
                // finished, so it stays in the back stack.
                Intent intent = new Intent(VerifyCodeActivity.this, LoginActivity.class);
                intent.putExtra("email", emailEditText.getText().toString() );
                startActivity(intent);
            }

            // No action is taken on cancel.
            @Override
            public void onCancelClick() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no more ticks reach the views after the activity is destroyed.
        countDownTimer.cancel();
    }

    @Override
    public String getPageName() {
        return "VerifyCodeActivity";
    }

    @Override
    public boolean needLogin() {
        // Reports that this screen does not need a logged-in user.
        return false;
    }
}
