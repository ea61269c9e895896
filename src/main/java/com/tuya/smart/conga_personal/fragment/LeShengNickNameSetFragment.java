/*
 * Edits the user's nickname, with a save button in the toolbar. The text field is seeded with the
 * current nickname. A watcher keeps the save button and a clear button in step with whether the
 * field is empty. Saving sends the text to the SDK, then pops with a result on success or shows a
 * toast on error.
 */
package com.tuya.smart.conga_personal.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.api.IReNickNameCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import unnamed.R;
import unnamed.ToastUtils;

public class LeShengNickNameSetFragment extends LeShengBaseFragment {

    private EditText nickNameEt;

    public static LeShengNickNameSetFragment newInstance() {
        Bundle bundle = new Bundle();
        LeShengNickNameSetFragment fragment = new LeShengNickNameSetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        nickNameEt = view.findViewById(R.id.nickname_et);
        View deleteBtn = view.findViewById(R.id.delete_btn);
        // The save button lives in the shared toolbar, so it is shown here and kept disabled until
        // the field has text.
        TextView saveBtn = toolbar.findViewById(R.id.tv_right_color);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setTextColor(Color.parseColor("#9B9B9B"));
        saveBtn.setEnabled(false);

        // Empty text hides the clear button and disables saving in grey. Any text, whitespace
        // included, shows the clear button and enables saving in the accent color.
        nickNameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(nickNameEt.getText().toString())) {
                    deleteBtn.setVisibility(View.GONE);
                    saveBtn.setEnabled(false);
                    saveBtn.setTextColor(Color.parseColor("#9B9B9B"));
                } else {
                    saveBtn.setTextColor(Color.parseColor("#3EB1C8"));
                    saveBtn.setEnabled(true);
                    deleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        // Seeded after the watcher is registered, so the initial nickname runs the watcher and
        // sets the button states. An empty nickname leaves saving disabled.
        nickNameEt.setText(TuyaHomeSdk.getUserInstance().getUser().getNickName());
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Clearing the field runs the watcher, which disables saving and hides this
                // button.
                nickNameEt.setText("");
            }
        });


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                // Sends the text exactly as typed, without trimming.
                TuyaHomeSdk.getUserInstance().reRickName(nickNameEt.getText().toString(), new IReNickNameCallback() {
                    @Override
                    public void onSuccess() {
                        // Passes result code 1 with no data before popping.
                        setResultData(1,null);
                        popFragment();
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Shows the SDK's message and keeps the screen open for another try.
                        ToastUtils.showToast(getContext(),error);
                    }
                });
            }
        });

    }


    @Override
    protected int getTitleResId() {
        return R.string.ty_account_user_nickname_set_title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lesheng_fragment_nickname_set;
    }

    @Override
    public String getFragmentTag() {
        return "LeShengNickNameSetFragment";
    }
}
