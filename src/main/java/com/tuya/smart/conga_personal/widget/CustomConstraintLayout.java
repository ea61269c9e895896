/*
 * Builds an input row by inflating an icon, an EditText, a divider, an optional eye toggle and an
 * optional get-code text into this ConstraintLayout, all set up from XML attributes. Focus changes
 * and text changes switch the icon and divider between the normal, filling and error looks. Each
 * text change also recomputes the valid flag for the input style, then calls the text listener.
 * The eye toggles between masked and plain text, and the get-code text passes taps on to its
 * listener. The resource and color setters only store values, which show on the next focus or text
 * event.
 */
package com.tuya.smart.conga_personal.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.ValidatorUtil;

import unnamed.R;

/**
 * Acts as its own TextWatcher, click listener and focus listener, so all three registered in
 * initView land in this class.
 */
public class CustomConstraintLayout extends ConstraintLayout implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    // 正常状态 未输入任何邮箱内容
    private int normalRes;
    // 输入时 聚焦状态
    private int fillingRes;
    // 输入错误内容 失去焦点
    private int errorRes;

    private int normalColor;
    private int errorColor;
    private int fillingColor;

    private View divider;
    private EditText inputEdit;
    private ImageView icon;
    private ImageView eyeIcon;
    private TextView getCodeView;

    private OnTextChangeListener textChangeListener;
    private OnGetCodeClick getCodeClickListener;

    // 输入框类型：0 邮箱，1 密码，2、3 非空校验
    private int inputStyle;
    private String hint;
    private boolean eyeVisible;
    private boolean getCodeVisible;
    /**
     * Result of the last onTextChanged check. It stays false until the text first changes, and a
     * style outside 0 to 3 never sets it.
     */
    private boolean valid = false;

    public CustomConstraintLayout(Context context) {
        this(context, null);
    }

    public CustomConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads every attribute before initView, because initView applies normalRes, hint, inputStyle
     * and both visibility flags. A row with no inputStyle attribute gets 0 and is checked as an
     * email.
     */
    public CustomConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomConstraintLayout);
        inputStyle = typedArray.getInteger(R.styleable.CustomConstraintLayout_inputStyle, 0);
        eyeVisible = typedArray.getBoolean(R.styleable.CustomConstraintLayout_eyeStatus, false);
        getCodeVisible = typedArray.getBoolean(R.styleable.CustomConstraintLayout_getCodeStatus, false);
        hint = typedArray.getString(R.styleable.CustomConstraintLayout_inputHint);
        normalRes = typedArray.getResourceId(R.styleable.CustomConstraintLayout_normalRes, R.drawable.login_mail);
        fillingRes = typedArray.getResourceId(R.styleable.CustomConstraintLayout_fillingRes, R.drawable.login_mail_blue);
        errorRes = typedArray.getResourceId(R.styleable.CustomConstraintLayout_errorRes, R.drawable.login_mail_red);
        fillingColor = typedArray.getColor(R.styleable.CustomConstraintLayout_fillingColor, getResources().getColor(R.color.color_3eb1c8));
        normalColor = typedArray.getColor(R.styleable.CustomConstraintLayout_normalColor, getResources().getColor(R.color.color_c7c7cc));
        errorColor = typedArray.getColor(R.styleable.CustomConstraintLayout_errorColor, getResources().getColor(R.color.color_ff0022));
        typedArray.recycle();
        initView(context);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Inflates with this as the parent, so the children attach directly and findViewById on this
     * finds them.
     */
    private void initView(Context cxt) {
        View.inflate(cxt, R.layout.login_layout_custom_constraint, this);
        divider = findViewById(R.id.view);
        inputEdit = findViewById(R.id.edittext);
        icon = findViewById(R.id.imageview);
        eyeIcon = findViewById(R.id.iv_eye);
        getCodeView = findViewById(R.id.tv_get_code);
        icon.setImageResource(normalRes);
        inputEdit.setHint(hint);
        // Style 1 masks the text; every other style is a plain text input.
        if (inputStyle == 1) {
            inputEdit.setTypeface(Typeface.DEFAULT);
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            inputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            inputEdit.setTypeface(Typeface.DEFAULT);
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        // GONE rather than INVISIBLE, so hidden extras take no space in the row.
        eyeIcon.setVisibility(eyeVisible ? VISIBLE : GONE);
        getCodeView.setVisibility(getCodeVisible ? VISIBLE : GONE);
        eyeIcon.setOnClickListener(this);
        getCodeView.setOnClickListener(this);
        inputEdit.setOnFocusChangeListener(this);
        inputEdit.addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            //获取焦点
            icon.setImageResource(fillingRes);
            divider.setBackgroundColor(fillingColor);
        } else {//失去焦点
            // Style 0 checks the text with spaces removed. An empty row or one holding a valid
            // address goes back to normal, and any other text gets the error icon and color.
            if (inputStyle == 0) {
                String input = inputEdit.getText().toString();
                input = input.trim().replaceAll(" ", "");
                if (ValidatorUtil.isEmail(input) || input.length() == 0) {
                    icon.setImageResource(normalRes);
                    divider.setBackgroundColor(normalColor);
                } else {
                    icon.setImageResource(errorRes);
                    divider.setBackgroundColor(errorColor);
                }
            } else if (inputStyle == 1) {
                String input = inputEdit.getText().toString();
                if (!isNotEmpty(input) && input.length() != 0) {
                    icon.setImageResource(errorRes);
                    divider.setBackgroundColor(errorColor);
                } else {
                    icon.setImageResource(normalRes);
                    divider.setBackgroundColor(normalColor);
                }
            } else if (inputStyle == 2 || inputStyle == 3) {
                String input = inputEdit.getText().toString();
                if (!hasInput() && input.length() != 0) {
                    icon.setImageResource(errorRes);
                    divider.setBackgroundColor(errorColor);
                } else {
                    icon.setImageResource(normalRes);
                    divider.setBackgroundColor(normalColor);
                }
            }


        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (inputStyle == 0) { // 去除邮箱中一切空格
            if (s.toString().contains(" ")) {
                String newString = s.toString().trim().replaceAll(" ", "");
                s = newString;
            }
        }
        if (s.length() >= 0) {
            if (inputEdit.isFocused()) { // 输入时获取焦点状态图标、分割线
                icon.setImageResource(fillingRes);
                divider.setBackgroundColor(fillingColor);
            } else { // 未聚焦状态
                icon.setImageResource(normalRes);
                divider.setBackgroundColor(normalColor);
            }
        } else {
            icon.setImageResource(normalRes);
            divider.setBackgroundColor(normalColor);
        }

        //判断是否有效
        if (inputStyle == 0) {
            if (ValidatorUtil.isEmail(s.toString()))
                valid = true;
            else
                valid = false;
        } else if (inputStyle == 1) {
            if (isNotEmpty(s.toString())) {
                valid = true;
            } else {
                valid = false;
            }
        } else if (inputStyle == 2 || inputStyle == 3) {
            // Styles 2 and 3 read the EditText length instead of s.
            if (hasInput())
                valid = true;
            else
                valid = false;
        }

        // Runs after valid is updated, so a listener that calls isValid() gets the new result.
        if (textChangeListener != null) {
            textChangeListener.onTextUpdated();
        }

    }

    /**
     * Required by TextWatcher; all the work happens in onTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Required by TextWatcher; left empty.
     */
    @Override
    public void afterTextChanged(Editable s) {

    }

    private boolean isNotEmpty(String content) {
        return content.length() > 0;
    }

    private boolean hasInput() {
        return inputEdit.length() > 0;
    }

    public int getNormalRes() {
        return normalRes;
    }

    /**
     * Only stores the id; the icon changes on the next focus or text event that uses it.
     */
    public void setNormalRes(int normalRes) {
        this.normalRes = normalRes;
    }

    public int getErrorRes() {
        return errorRes;
    }

    public void setErrorRes(int errorRes) {
        this.errorRes = errorRes;
    }

    public int getFillingRes() {
        return fillingRes;
    }

    public void setFillingRes(int fillingRes) {
        this.fillingRes = fillingRes;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public int getErrorColor() {
        return errorColor;
    }

    public void setErrorColor(int errorColor) {
        this.errorColor = errorColor;
    }

    public int getFillingColor() {
        return fillingColor;
    }

    public void setFillingColor(int fillingColor) {
        this.fillingColor = fillingColor;
    }

    /**
     * Reflects the last text change. setText also fires onTextChanged through the watcher, so it
     * updates this too.
     */
    public boolean isValid() {
        return valid;
    }

    public String getText() {
        return inputEdit.getText().toString();
    }

    /**
     * Goes through the registered watcher, so valid and the text listener update just as for typed
     * input.
     */
    public void setText(String content) {
        inputEdit.setText(content);
    }

    /**
     * Exposes the get-code TextView itself to callers.
     */
    public TextView getTvGetCode() {
        return getCodeView;
    }

    public void setSelection(int pos) {
        inputEdit.setSelection(pos);
    }

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener1) {
        textChangeListener = textChangeListener1;
    }

    public void setOnGetCodeClick(OnGetCodeClick getCodeClickListener) {
        this.getCodeClickListener = getCodeClickListener;
    }

    /**
     * Makes the field focusable in touch mode first, because requestFocus is ignored by a view
     * that can't take focus.
     */
    public void focusInput() {
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
    }

    public interface OnTextChangeListener {
        void onTextUpdated();
    }

    public interface OnGetCodeClick {
        void onGetCodeClicked();
    }

    @Override
    public void onClick(View v) {
        // Reports the click to the tracker before handling it.
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_eye) {
            // The eye's selected state holds the mode, and unselected means masked. A tap flips it
            // and shows plain text when the eye becomes selected.
            boolean isSelected = eyeIcon.isSelected();
            eyeIcon.setSelected(!isSelected);
            if (!isSelected) {
                inputEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                inputEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the cursor at the end of the text after the mode switch.
            inputEdit.setSelection(inputEdit.length());
        } else if (id == R.id.tv_get_code) {
            // Taps are dropped when no listener is set.
            if (getCodeClickListener != null)
                getCodeClickListener.onGetCodeClicked();
        }
    }
}
