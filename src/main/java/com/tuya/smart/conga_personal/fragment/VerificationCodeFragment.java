/*
 * A RegisterPresenter drives the screen: onCreateView creates it, asks it to send the code to the
 * email read in onCreate, and starts the countdown. The presenter answers through onRegisterResult
 * and, once the typed code is accepted, onCodeVerified, which opens the password change step.
 * countDownTask runs on an executor thread and shares countDown and countDownExecutor with the UI
 * thread, so it posts every view change through UiThreadUtil, where setClickableText rebuilds the
 * tip on each tick.
 */
package com.tuya.smart.conga_personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.android.mist.util.UiThreadUtil;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_personal.view.IRegisterView;
import com.tuya.smart.conga_personal.widget.CustomConstraintLayout;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.R;
import unnamed.LoadingDialog;
import unnamed.RegisterPresenter;

/**
 * Step after email entry. It sends a verification code when the view is created, runs a 60 s
 * resend countdown, and has the typed code checked.
 */
public class VerificationCodeFragment extends CongaBaseFragment implements View.OnClickListener, IRegisterView, CustomConstraintLayout.OnTextChangeListener {
    private ImageView backIcon;
    private CustomConstraintLayout emailLayout;
    private CustomConstraintLayout codeLayout;
    private TextView errorMsg;
    private TextView registerButton;
    private TextView tipText;
    private Context context;
    /**
     * Null whenever no countdown runs; startCountDown and the final tick use that to decide
     * whether a new executor may start. Volatile, like countDown, because the executor thread
     * writes it and the UI thread reads it.
     */
    private volatile ScheduledThreadPoolExecutor countDownExecutor;
    /**
     * Used only as the core thread count of the countdown executor.
     */
    private final int retryCount = 2;
    private RegisterPresenter presenter;
    String email;

    private volatile int countDown = 60;

    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // countDown counts the ticks left: 60 ticks take it to 0, and the tick after that
            // shuts the executor down, resets to 60 and shows the resend link.
            if (countDown > 0) {
                countDown--;
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The posted runnable may run after the fragment is detached; getString
                        // throws then, so the update is skipped when there is no context or view.
                        if (tipText != null && getContext() != null) {
                            String prefixText = getString(R.string.register_verification_code_sent);
                            String clickText = getString(R.string.lesheng_count_down_resent) + "(" + countDown + "s)";
                            setClickableText(tipText, prefixText, clickText, false);
                        }
                    }
                });
            } else {
                // Nulling the executor lets startCountDown create a new one for the next resend,
                // which counts from the 60 set before.
                countDownExecutor.shutdownNow();
                countDown = 60;
                countDownExecutor = null;
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tipText != null && getContext() != null) {
                            String prefixText = getString(R.string.register_verification_code_sent);
                            String clickText = getString(R.string.lesheng_count_down_resent);
                            setClickableText(tipText, prefixText, clickText, true);
                        }
                    }
                });
            }
        }
    };

    public static VerificationCodeFragment newInstance(String email, String password) {
        VerificationCodeFragment fragment = new VerificationCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("login_email", email);
        bundle.putString("login_password", password);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The email feeds the email field and every presenter call.
            email = args.getString("login_email");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lesheng_activity_verification_code, container, false);
        context = getActivity();
        initToolbar(root);
        initPresenter();
        initViews(root);
        // initPresenter has to run before this call, which uses the presenter.
        sendVerificationCode();
        startCountDown();
        return root;
    }

    private void sendVerificationCode() {
        // Passes the same "34" that getCountryCode returns; the 3 is also passed on resend and to
        // verifyCode.
        presenter.sendVerifyCode("34", email, 3);
    }

    private void initPresenter() {
        presenter = new RegisterPresenter(getActivity(), this);
    }

    @Override
    public void initToolbar(View root) {
        setLeftIcon(R.drawable.conga_base_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                popFragment();
            }
        });
    }

    private void initViews(View root) {
        backIcon = root.findViewById(R.id.iv_back);
        emailLayout = root.findViewById(R.id.cl_email);
        codeLayout = root.findViewById(R.id.cl_code);
        errorMsg = root.findViewById(R.id.tv_error_msg);
        registerButton = root.findViewById(R.id.tv_register);
        tipText = root.findViewById(R.id.tv_tip);
        emailLayout.setText(email);
        codeLayout.focusInput();
        // Edits to either field go to onTextUpdated, which re-checks both before enabling the
        // register button.
        emailLayout.setOnTextChangeListener(this);
        codeLayout.setOnTextChangeListener(this);
        registerButton.setOnClickListener(this);
        backIcon.setOnClickListener(this);
    }

    /**
     * Any edit hides the error and restores the tip colour. While a countdown runs the tip becomes
     * plain text, and its resend part comes back on the next tick; after it, the resend link shows.
     */
    @Override
    public void onTextUpdated() {
        errorMsg.setVisibility(View.GONE);
        tipText.setTextColor(context.getResources().getColor(R.color.color_4a4a4a));
        if (countDownExecutor == null) {
            setClickableText(tipText, getString(R.string.register_verification_code_sent), getString(R.string.lesheng_count_down_resent), true);
        } else {
            tipText.setText(getString(R.string.register_verification_code_sent));
        }
        updateRegisterButton();
    }

    private void updateRegisterButton() {
        // Enabled and selected always change together, so the button's look matches whether it can
        // be tapped.
        if (isInputValid()) {
            registerButton.setEnabled(true);
            registerButton.setSelected(true);
        } else {
            registerButton.setSelected(false);
            registerButton.setEnabled(false);
        }
    }

    private boolean isInputValid() {
        return codeLayout.isValid() && emailLayout.isValid();
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_register){
            // The button is enabled only once both fields pass isValid, so this sends the code as
            // currently typed.
            presenter.verifyCode(getCountryCode(), email, getVerificationCode(), 3);
        }else if (id == R.id.iv_back){
            popFragment();
        }
    }

    @Override
    public void onRegisterResult(int requestCode, Result result) {
        // Request codes 13 and 16 close the loading dialog; 13 also shows the error under the
        // form, and 1001 turns the tip red with the error, which the next edit undoes through
        // onTextUpdated.
        switch (requestCode) {
            case 13:
                LoadingDialog.dismiss();
                showError(result.getError(), false);
                // The error codes are only logged; the message shown is the same result.getError()
                // for each.
                if (result.getErrorCode().equals("IS_EXISTS")) {
                    L.i("VerificationCodeActivity", "用户名存在！");
                }
                // email 格式错误
                else if (result.getErrorCode().equals("EMAIL_WRONG")) {
                    L.i("VerificationCodeActivity", "email 格式错误！");
                }
                // 手机号码格式错误
                else if (result.getErrorCode().equals("USER_MOBILE_ERROR")) {
                    L.i("VerificationCodeActivity", "mobile 格式错误！");
                }
                break;
            case 16:
                LoadingDialog.dismiss();
                PreferencesUtil.set("login_from", 1);
                break;
            case 1001:
                tipText.setTextColor(context.getResources().getColor(R.color.color_ff0022));
                tipText.setText(result.getError());
                break;
        }
    }

    /**
     * The message stays visible until the next edit hides it in onTextUpdated.
     */
    public void showError(final String error, final boolean needStop) {
        errorMsg.setVisibility(View.VISIBLE);
        errorMsg.setText(error);
    }

    public String getVerificationCode() {
        return codeLayout.getText();
    }

    @Override
    public void onCodeVerified() {
        // The code is read from the field at this moment and passed on with the email; the result
        // comes back under request code 1.
        startFragmentForResult(ChangePasswordFragment.newInstance(email, getVerificationCode()), 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The countdown stops with its page.
        if (countDownExecutor != null) {
            countDownExecutor.shutdownNow();
        }
    }

    public void startCountDown() {
        // A call while a countdown runs adds no second executor.
        if (countDownExecutor == null) {
            countDownExecutor = new ScheduledThreadPoolExecutor(retryCount);
            // The first tick runs at once, so the tip shows 59s immediately, then updates every
            // second.
            countDownExecutor.scheduleAtFixedRate(countDownTask, 0, 1, TimeUnit.SECONDS);
        }
    }

    public void setClickableText(TextView textView, String prefixText, String clickableText, boolean enableClick) {
        textView.setHighlightColor(getResources().getColor(android.R.color.transparent));
        String contentStr = prefixText + clickableText;

        // 通过String对象创建SpannableString对象
        SpannableString spannableString = new SpannableString(contentStr);

        // 通过下标截取需要设置点击事件的文字
        int prefixTextLength = prefixText.length();
        // The span runs from the prefix's end to the end of the whole string, so only the resend
        // part reacts; e.g. a 20-char prefix and a 6-char resend text plus "(59s)" give the range
        // 20 to 31.
        int contentStrLength = contentStr.length();

        ClickableLinkSpan clickableSpan = new ClickableLinkSpan(resendClickListener, enableClick);

        //通过下标将新的字符串按要求截取
        spannableString.setSpan(clickableSpan, prefixTextLength, contentStrLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //将SpannableString对象设置给需要设置点击事件的TextView
        textView.setText(spannableString);

        //必须要为超链接设置这个可以移动焦点的方法，不然无法点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * enableClick only decides the colour; onClick forwards to the listener either way, so
     * resendClickListener's own check is what blocks a resend during the countdown.
     */
    class ClickableLinkSpan extends ClickableSpan {
        private final View.OnClickListener clickListener;
        private boolean highlighted = false;
        public ClickableLinkSpan(View.OnClickListener clickListener, boolean highlighted) {
            this.clickListener = clickListener;
            this.highlighted = highlighted;
        }

        @Override
        public void onClick(View widget) {
            clickListener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the text gets no underline and no link colour; it is tinted
            // only when highlighted.
            if (highlighted) {
                ds.setColor(getResources().getColor(R.color.primary_button_bg_color));
            }
        }
    }

    private View.OnClickListener resendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ViewTrackerAgent.onClick(v);
            // countDown is 60 before any tick and after a reset, and 0 only between the last tick
            // and the reset; values in between mean a countdown is running.
            if (countDown < 60 && countDown > 0) {
                L.i("VerificationCodeActivity", "click return");
                return;
            }
            presenter.sendVerifyCode("34", email, 3);
            startCountDown();
        }
    };

    public String getCountryCode() {
        return "34" ;
    }

    @Override
    public String getFragmentTag() {
        return "VerificationCodeActivity";
    }
}
