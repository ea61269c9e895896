/*
 * Lets the user rename the robot given by device id. initViews puts the device's current name in
 * the edit box and enables the toolbar's save button only while the box is non-empty. Saving calls
 * the SDK rename. On success it posts a robot-list update event, closes the screen and shows a
 * toast; on failure it toasts the error.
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
import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.conga_base.event.model.LeshengUpdateRobotListEventModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import unnamed.R;
import unnamed.ToastUtils;

public class LeShengRobotNameSetFragment extends LeShengBaseFragment {
    private String devId;
    private EditText nameEdit;

    public static LeShengRobotNameSetFragment newInstance(String devId) {
        Bundle args = new Bundle();
        args.putString("dev_id", devId);
        LeShengRobotNameSetFragment fragment = new LeShengRobotNameSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        if (data != null) {
            devId = data.getString("dev_id");
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        nameEdit = (EditText) view.findViewById(R.id.nickname_et);
        final View deleteBtn = view.findViewById(R.id.delete_btn);
        // The save action is the toolbar's right text view, made visible here and kept disabled
        // until there is text.
        final TextView rightButton = (TextView) toolbar.findViewById(R.id.tv_right_color);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setTextColor(Color.parseColor("#9B9B9B"));
        rightButton.setEnabled(false);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear button and disables save in the disabled color. Any
                // text shows the clear button and enables save in the active color.
                if (TextUtils.isEmpty(nameEdit.getText().toString())) {
                    deleteBtn.setVisibility(View.GONE);
                    rightButton.setEnabled(false);
                    rightButton.setTextColor(Color.parseColor("#9B9B9B"));
                } else {
                    rightButton.setTextColor(Color.parseColor("#3EB1C8"));
                    rightButton.setEnabled(true);
                    deleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        // Set after the watcher is attached, so the watcher runs for the current name and enables
        // save at once. If it were set earlier, save would stay disabled until the user typed.
        nameEdit.setText(TuyaHomeSdk.getDataInstance().getDeviceBean(devId).getName());
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Clearing the text fires the watcher, which then hides this button and disables
                // save.
                nameEdit.setText("");
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // The name is sent exactly as typed; the watcher only ensures it is not empty.
                TuyaHomeSdk.newDeviceInstance(devId).renameDevice(nameEdit.getText().toString(), new IResultCallback() {
                    @Override
                    public void onError(String code, String error) {
                        // The callback can run after the fragment is detached, so the toast needs
                        // a live activity. The SDK's error text is appended after the failure
                        // word.
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), getActivity().getString(R.string.fail) + " " + error);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        // Posted on the SDK event bus before the screen is popped, so subscribers
                        // learn of the rename.
                        TuyaSmartSdk.getEventBus().post(new LeshengUpdateRobotListEventModel());
                        popFragment();
                        // The toast still checks for an activity, because the callback may arrive
                        // after the fragment is detached.
                        if (getActivity() != null) {
                            ToastUtils.showToast(getActivity(), R.string.success);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected int getTitleResId() {
        return R.string.robot_name;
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
