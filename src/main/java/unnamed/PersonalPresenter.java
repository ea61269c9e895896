/*
 * Drives the personal screen: it wires the rows and toolbar of a given root view to click
 * handling, and passes most clicks on to the IPersonView to navigate. The left toolbar button
 * starts logout, which shows a loading dialog and calls PersonalInfoModel; the result comes back
 * through handleMessage. A logout success clears app data, routes to the login screen and finishes
 * the activity. The model is created in the constructor and posts its messages to this presenter's
 * handler.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.conga_personal.view.IPersonView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;

public class PersonalPresenter extends BasePresenter implements View.OnClickListener {

    private IPersonView view;
    private final Activity activity;
    private PersonalInfoModel model;
    /**
     * Assigned at the end of the constructor, which has to run before showAccount can fill it in.
     */
    private TextView accountText;

    public PersonalPresenter(Activity activity, View rootView,IPersonView view) {
        this.view = view;
        this.activity = activity;
        // Creating the model at once starts its config and user-info requests.
        model = new PersonalInfoModel(this.activity, mHandler);

        rootView.findViewById(R.id.lesheng_tv_user_information).setOnClickListener(this);
        rootView.findViewById(R.id.lesheng_tv_robots).setOnClickListener(this);
        rootView.findViewById(R.id.lesheng_tv_assistants).setOnClickListener(this);
        rootView.findViewById(R.id.lesheng_tv_faq).setOnClickListener(this);
        rootView.findViewById(R.id.lesheng_tv_faq2).setOnClickListener(this);
        rootView.findViewById(R.id.lesheng_tv_setting).setOnClickListener(this);

        // The toolbar shows a centered image in place of the title, with the right-hand text
        // hidden.
        ImageView avatar = rootView.findViewById(R.id.toolbar_icon_center);
        avatar.setVisibility(View.VISIBLE);
        avatar.setBackgroundResource(R.drawable.img_conga_white);

        TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.GONE);


        TextView back = rootView.findViewById(R.id.toolbar_left);
        back.setVisibility(View.VISIBLE);
        // The left toolbar button is used to log out, handled in onClick.
        back.setOnClickListener(this);

        TextView centerText = rootView.findViewById(R.id.toolbar_right);
        centerText.setVisibility(View.GONE);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar_top_view);

        toolbar.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.lesheng_bg_color));

        accountText=rootView.findViewById(R.id.lesheng_tv_acount);

    }

    public void showAccount(){
        L.d("LeshengPersonalPresente-->","initPersonalAccount-->");
        // Shows the account email; with no signed-in user the text stays as it is.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user != null) {
            accountText.setText(user.getEmail());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model's pending requests after the base presenter's teardown.
        model.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loading dialog is dismissed for any message, covering the one shown when logout
        // starts.
        LoadingDialog.dismiss();
        switch (msg.what) {
            case 3:
                ToastUtils.showToast(activity, ((Result) msg.obj).getError());
                break;
            // Message 6 from the model, sent after a user-info load, gets no case here and only
            // dismisses the dialog.
            case 4://退出
                L.d("LeshengPersonalPresente-->","handleMessage logout-->");
                //清除缓存和退出账户
                logoutAndExit();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private void logoutAndExit() {
        L.d("LeshengPersonalPresente-->","startFinishResource-->");
        // Data is cleared and the logout finished before the login route opens, and the activity
        // closes last.
        AppCleaner.clean();
        UserLogoutHelper.onLogoutFinished(TuyaSdk.getApplication());
        UrlRouter.execute( new RouteRequest(activity, "login_registerstyle1_conga"));
        activity.finish();
    }

    @Override
    public void onClick(View v) {
        // Each click is reported to the view tracker before it is handled.
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.lesheng_tv_user_information) {
            view.openPersonalInfo();
        } else if (id == R.id.lesheng_tv_robots) {
            view.openRobotList();
        } else if (id == R.id.lesheng_tv_assistants) {
            view.openAssistants();
        } else if (id == R.id.lesheng_tv_faq) {
            // The two FAQ rows open different URLs taken from string resources.
            String url = activity.getString(R.string.ty_profile_faq_1090_url);
            view.openBrowser(url);
        }else if (id == R.id.lesheng_tv_faq2) {
            String url = activity.getString(R.string.ty_profile_faq_1099_url);
            view.openBrowser(url);
        }else if (id == R.id.lesheng_tv_setting) {
            view.openSettings();
        }
        else if (id == R.id.toolbar_left) {
            L.d("LeshengPersonalPresente-->","click log out...");
            LoadingDialog.show(activity, R.string.ty_logout_loading);
            // The outcome arrives as message 3 or 4 in handleMessage.
            model.logout();
        }
    }
}
