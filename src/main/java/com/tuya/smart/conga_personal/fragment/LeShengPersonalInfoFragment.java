/*
 * Shows the signed-in user's profile. initViews fills the email and nickname from the SDK's
 * current user and makes this fragment the click handler for the password, delete-account and both
 * nickname views. onClick routes by view id to the password code screen, to a confirm dialog for
 * account deletion, or to the nickname editor. onFragmentResult refreshes the nickname after the
 * editor returns.
 */
package com.tuya.smart.conga_personal.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import unnamed.R;
import unnamed.UrlRouter;

public class LeShengPersonalInfoFragment extends LeShengBaseFragment implements View.OnClickListener {
    private TextView nicknameView;

    public static LeShengPersonalInfoFragment newInstance() {
        Bundle args = new Bundle();
        LeShengPersonalInfoFragment fragment = new LeShengPersonalInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        // Each click is reported to the tracker before it is routed by id.
        ViewTrackerAgent.onClick(view);
        final int id = view.getId();
        if (id == R.id.lesheng_tv_change_password) {
            // Password change starts from the code screen, seeded with the current user's email
            // and an empty second argument.
            startFragment(VerificationCodeFragment.newInstance(TuyaHomeSdk.getUserInstance().getUser().getEmail(), ""));
        }
        else if (id == R.id.lesheng_tv_delete_account) {
            // Deletion is not done in the app. Confirming opens the web route on the account
            // logoff help page, and cancelling only closes the dialog.
            FamilyDialogUtils.showConfirmAndCancelDialog(getActivity(), getActivity().getString(R.string.confirm_terminate_account),
                    getActivity().getString(R.string.lesheng_terminate_account_introductions),
                    getActivity().getString(R.string.terminate_delete_confirm),
                    getActivity().getString(R.string.ls_account_alert_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                @Override
                public void onConfirmClick() {
                    // The Title is a single space, so the web screen opens with a blank title.
                    UrlRouter.execute(UrlRouter.makeBuilder(getContext(), "tuyaweb")
                            .putString("Uri", "https://app-help.example/faq/logoff")
                            .putString("Title", " "));
                }

                @Override
                public void onCancelClick() {
                }
            });
        }
        else if (id == R.id.lesheng_tv_edit_nickname || id == R.id.lesheng_tv_nickname) {
            // The nickname screen opens over this one under request code 1, and onFragmentResult
            // refreshes the nickname when it returns result 1.
            startFragmentForResult(LeShengNickNameSetFragment.newInstance(), 1);
        }
    }

    /**
     * post delivery of results
     *
     * @param requestCode Request Code
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Both the request code and the result code must be 1; any other pair leaves the label
        // unchanged.
        if (requestCode == 1) {
            if (resultCode == 1) {
                // The new name is read back from the SDK's current user, not from the result
                // bundle, which is ignored.
                nicknameView.setText(TuyaHomeSdk.getUserInstance().getUser().getNickName());
            }
        }
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        view.findViewById(R.id.lesheng_tv_change_password).setOnClickListener(this);
        view.findViewById(R.id.lesheng_tv_delete_account).setOnClickListener(this);
        TextView mailView = (TextView) view.findViewById(R.id.lesheng_tv_edit_e_mail);
        User userBean = TuyaHomeSdk.getUserInstance().getUser();
        mailView.setText(userBean.getEmail());
        // Kept in a field so onFragmentResult can update it later.
        nicknameView = (TextView) view.findViewById(R.id.lesheng_tv_edit_nickname);
        nicknameView.setText(userBean.getNickName());
        // Both the nickname value and its label open the editor.
        view.findViewById(R.id.lesheng_tv_edit_nickname).setOnClickListener(this);
        view.findViewById(R.id.lesheng_tv_nickname).setOnClickListener(this);
    }

    @Override
    protected int getTitleResId() {
        return R.string.ty_profile_information;
    }

    @Override
    public int getLayoutId() {
        return R.layout.personal_lesheng_activity_info;
    }


    @Override
    public String getFragmentTag() {
        return "LeShengPersonalInfoFragment";
    }
}
