/*
 * Lets the user set a new password by typing it twice, then asks UserAccountPresenter to reset it.
 * The email and verification code come from the launching intent's "email" and "v_code" extras.
 * Two flags track whether each field is non-empty, and updateNextButton enables the next button
 * only when both are. Equality is checked only on click, where a mismatch shows a toast and sends
 * no request. The presenter's callbacks drive the button's loading state. Status 16 shows the
 * error inline, and status 18 shows a success toast and closes the screen.
 */
package com.tuya.smart.conga_login.activity;

import android.content.Intent;
import android.graphics.Color;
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

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.ToastUtils;
import unnamed.UserAccountPresenter;

public class PasswordSetActivity extends BaseActivity implements ILogin {

    private UserAccountPresenter presenter;
    private TextView pwdIcon,pwdConfirmIcon;
    private EditText pwdEt,pwdConfirmEt;
    private View pwdLine,pwdConfirmLine;
    private CheckBox hidePwdCheckBox;
    private TextView errorMsg;
    private LoadingButton nextButton;

    /**
     * Both start false, matching the disabled next button. Each watcher recomputes only its own
     * flag.
     */
    private boolean confirmValid;
    private boolean pwdValid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conga_activity_password_set);
        presenter = new UserAccountPresenter(this,this);

        initViews();
    }

    private void initViews() {
        // Going back just closes the screen without a reset request.
        findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                finish();
            }
        });

        pwdIcon = (TextView)findViewById(R.id.pwd_icon);
        pwdEt = (EditText) findViewById(R.id.pwd_et);
        pwdLine = findViewById(R.id.pwd_line);

        pwdConfirmIcon = (TextView)findViewById(R.id.pwd_confirm_icon);
        pwdConfirmEt = (EditText) findViewById(R.id.pwd_confirm_et);
        pwdConfirmLine = findViewById(R.id.pwd_confirm_line);

        nextButton = (LoadingButton) findViewById(R.id.next_btn);
        hidePwdCheckBox = (CheckBox) findViewById(R.id.hide_pwd);
        errorMsg = (TextView)findViewById(R.id.error_msg);

        // Stays disabled until both fields hold text, whether or not they match.
        nextButton.setEnabled(false);

        //隐藏密码
        hidePwdCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ViewTrackerAgent.onCheckedChanged(compoundButton, b);
                // A single checkbox switches both fields together, so they are always shown or
                // masked alike. Checked means visible.
                if (b) {
                    pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    pwdConfirmEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    pwdConfirmEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        // The focused flag is ignored. Any focus change on the first field highlights it and dims
        // the confirm field, and the next listener does the reverse.
        pwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                pwdIcon.setBackgroundResource(R.drawable.conga_login_pwd_icon_blue);
                pwdConfirmIcon.setBackgroundResource(R.drawable.conga_login_pwd_icon_grey);

                pwdLine.setBackgroundColor(Color.parseColor("#3EB1C8"));
                pwdConfirmLine.setBackgroundColor(Color.parseColor("#C7C7CC"));
            }
        });

        pwdConfirmEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                pwdIcon.setBackgroundResource(R.drawable.conga_login_pwd_icon_grey);
                pwdConfirmIcon.setBackgroundResource(R.drawable.conga_login_pwd_icon_blue);

                pwdLine.setBackgroundColor(Color.parseColor("#C7C7CC"));
                pwdConfirmLine.setBackgroundColor(Color.parseColor("#3EB1C8"));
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
                // A non-empty check only. Matching the two entries is left to the click handler,
                // so "abc" and "abd" still enable the button.
                pwdValid = !TextUtils.isEmpty(pwdEt.getText().toString());
                updateNextButton();

                //重新输入 before 隐藏错误提示信息
                errorMsg.setVisibility(View.GONE);
            }
        });

        pwdConfirmEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                confirmValid = !TextUtils.isEmpty(pwdConfirmEt.getText().toString());
                updateNextButton();

                //重新输入 before 隐藏错误提示信息
                errorMsg.setVisibility(View.GONE);
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewTrackerAgent.onClick(view);
                // The emptiness test repeats what the enabled state already implies, and equals
                // then compares the exact text. Example: "abc" and "abc" send resetPassword(email,
                // "abc", vCode), while "abc" and "abc " go to the toast.
                if (!TextUtils.isEmpty(pwdEt.getText().toString()) && pwdEt.getText().toString().equals(pwdConfirmEt.getText().toString())) {
                    // The extras are read at click time from the intent that started this screen.
                    // The presenter receives whatever is there.
                    Intent intent = getIntent();
                    String email = intent.getStringExtra("email");
                    String vCode = intent.getStringExtra("v_code");
                    presenter.resetPassword(email, pwdEt.getText().toString(), vCode);
                }else {
                    // Nothing is cleared after a mismatch, so the user can fix either field and
                    // tap again.
                    ToastUtils.showToast(view.getContext(), R.string.inconsistent_password_twice);
                }
            }
        });
    }

    private void updateNextButton() {
        if (pwdValid && confirmValid) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void onLoginStart() {
        nextButton.setLoading(true);
    }

    @Override
    public void onLoginEnd() {
        nextButton.setLoading(false);
    }

    @Override
    public void onLoginResult(int status, Result result) {
        // Statuses 16 and 18 are checked separately, and any other status only ends the loading
        // state via onLoginEnd.
        if (status == 16) {
            errorMsg.setVisibility(View.VISIBLE);
            // Reads the error field directly, not through a getter.
            errorMsg.setText(result.error);
        }
        // After a successful reset the toast is shown first, then finish returns to the previous
        // screen.
        if (status == 18) {
            ToastUtils.showToast(this, R.string.success);
            finish();
        }
    }

    @Override
    public String getPageName() {
        return "PasswordSetActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
