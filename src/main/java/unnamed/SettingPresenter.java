/*
 * Drives the settings screen: it routes menu clicks and switch toggles to local actions, persists
 * preferences, and reloads the menu list from the model. The model is built with the presenter's
 * mHandler. On codes 1201 and 909, handleMessage redraws the menus from the model and closes the
 * loading dialog that the constructor and clearCache open. Cache clearing runs on a background
 * executor and reports back through the same handler.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.conga_personal.model.ISettingModel;
import com.tuya.smart.conga_personal.view.ISettingView;
import com.tuya.smart.push.api.CrashReportService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.io.File;
import java.util.HashMap;

public class SettingPresenter extends BasePresenter {

    private Activity activity;
    private ISettingView view;
    private ISettingModel model;

    public SettingPresenter(Activity activity, ISettingView view) {
        this.activity = activity;
        this.view = view;
        // The model receives mHandler, so its results come back through handleMessage. The loading
        // dialog shown below stays up until code 1201 or 909 arrives.
        model = new SettingModel(activity, mHandler);

        model.saveSettings();

        LoadingDialog.show(activity, R.string.loading);
    }

    /**
     * Only RESULT_OK reloads the settings; the request code and extras are ignored.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Bundle data) {
        if (resultCode == Activity.RESULT_OK) {
            model.saveSettings();
        }
    }

    /**
     * Tags are matched by substring in this order and the first match wins, so a tag containing
     * both setting_about and timezone opens the uri. setting_net passes menu.getUri() straight to
     * UrlRouter, whereas setting_about goes through openMenuUri, which returns on an empty uri.
     */
    public void handleMenuClick(MenuBean menu) {
        String tag = menu.getTag();
        if (TextUtils.isEmpty(tag))
            return;

        if (tag.contains("setting_cache_clear")) {
            clearCache();

        } else if (tag.contains("setting_lang_switch")) {
            showLanguageDialog();

        } else if (tag.contains("setting_about")) {
            openMenuUri(menu);

        } else if (tag.contains("setting_echo")) {
            handleEchoMenu(menu);

        } else if (tag.contains("setting_net")) {
            UrlRouter.open(activity, menu.getUri());
        } else if (tag.contains("timezone")) {
            view.openTimeZone();

        }
    }

    private void handleEchoMenu(MenuBean menu) {

    }

    private void openMenuUri(MenuBean menu) {
        String uri = menu.getUri();
        if (TextUtils.isEmpty(uri))
            return;

        UrlRouter.open(activity, uri);
    }

    /**
     * Uses the same first-substring-wins matching as handleMenuClick. setting_push is the only
     * toggle stored through the model.
     */
    public void handleMenuSwitch(MenuBean menu, boolean isChecked) {
        String tag = menu.getTag();
        if (tag.contains("setting_voice")) {
            setVoiceEnabled(isChecked);
        } else if (tag.contains("setting_vibration")) {
            setVibrationEnabled(isChecked);
        } else if (tag.contains("setting_push")) {
            model.setSwitchEnabled(isChecked);
        } else if (tag.contains("setting_widget_tool")) {
            // the widget tool switch needs no handling here
        } else if (tag.contains("setting_crash")) {
            setCrashReportEnabled(isChecked);
        } else if (tag.contains("setting_stat")) {
            setStatEnabled(isChecked);
        }
    }

    /**
     * Logs the choice as event setting_crash, with crash set to 1 or 0, then looks up the crash
     * report service by class name from the app's service manager.
     */
    private void setCrashReportEnabled(boolean checked) {
        HashMap<String, String> tracker = new HashMap<>();
        tracker.put("crash", checked ? "1" : "0");
        EventTracker.trackEvent(activity, "setting_crash", tracker);

        CrashReportService crashService = (CrashReportService) AppContext.getServiceManager().findService(CrashReportService.class.getName());
        // Each branch calls the service only when isEnabled() returns the opposite of what that
        // branch expects, so repeating the same choice makes no further call.
        if (checked) {
            if (!crashService.isEnabled()) {
                crashService.enable();
            }
        } else {
            if (crashService.isEnabled()) {
                crashService.disable(activity);
            }
        }
    }

    /**
     * Logs event setting_voice, then stores the flag under setting_voice_state.
     * setVibrationEnabled does the same with the shake names.
     */
    private void setVoiceEnabled(boolean checked) {
        HashMap<String, String> tracker = new HashMap<>();
        tracker.put("voice", checked ? "1" : "0");
        EventTracker.trackEvent(activity, "setting_voice", tracker);

        PreferencesUtil.set("setting_voice_state", checked);
    }

    private void setVibrationEnabled(boolean checked) {
        HashMap<String, String> tracker = new HashMap<>();
        tracker.put("shake", checked ? "1" : "0");
        EventTracker.trackEvent(activity, "setting_shake", tracker);

        PreferencesUtil.set("setting_shake_state", checked);
    }

    private void setStatEnabled(boolean checked) {
    }

    /**
     * Casts the model to BaseModel to release it before the presenter's own teardown; a model of
     * any other type would throw ClassCastException.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }

    /**
     * Each path from model.getOptions() is deleted on a worker thread. The worker touches no views
     * and only posts 1201, which handleMessage turns into closing the dialog and redrawing the
     * menus.
     */
    private void clearCache() {
        LoadingDialog.show(activity, activity.getString(R.string.ty_cache_cleaning));
        TuyaExecutor.getInstance().excutorDiscardPolicy(new Runnable() {
            @Override
            public void run() {
                for (String option : model.getOptions()) {
                    FileUtil.delete(new File(option));
                }
                mHandler.sendEmptyMessage(1201);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Both cases do the same work in opposite order. The message is still passed to the base
        // handler afterwards.
        switch (msg.what) {
            case 1201:
                LoadingDialog.dismiss();
                view.showMenus(model.getMenus());
                break;


            case 909:
                view.showMenus(model.getMenus());
                LoadingDialog.dismiss();
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Opens a single-choice dialog over the model's options with the current index checked.
     * Picking the current entry, or cancelling, does nothing.
     */
    public void showLanguageDialog() {
        FamilyDialogUtils.showSingleChoiceDialog(activity, activity.getString(R.string.select_more), "",
                model.getOptionArray(), model.getSelectedIndex(), new FamilyDialogUtils.SingleChoiceDialogListener() {

                    @Override
                    public void onChoose(int which) {
                        // selectOption must run before applyLanguage, because applyLanguage reads
                        // the new index from the model. The index is also stored under TY_LANG;
                        // then app state is cleared and the activity is relaunched.
                        if (model.getSelectedIndex() != which) {
                            model.selectOption(which);
                            StorageHelper.setIntValue("TY_LANG", which);
                            LanguageUtil.applyLanguage(AppContext.getApplication(), model.getSelectedIndex());
                            AppCleaner.clean();
                            LanguageUtil.relaunch(activity);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Copies the title into a new MenuBean and wraps the source bean as its data. The subtitle is
     * written onto the passed-in IMenuBean, not onto the new item.
     */
    public MenuBean createMenuItem(IMenuBean menu) {
        MenuBean item = new MenuBean();
        item.setTitle(menu.getTitle());
        // Targets are compared in lowercase, so "CheckVersion" and "checkversion" both take the
        // update branch. getTarget must not return null.
        String target = menu.getTarget().toLowerCase();
        if (TextUtils.equals(target, "version".toLowerCase())) {
            // Debug builds append the mode to the version name; for example, PREVIEW gives
            // versionName followed by "(Preview)". Any mode other than PREVIEW or DAILY gets
            // "(Online)".
            if (BuildFlags.debug) {
                String envString = "";
                switch (AppModeUtil.getMode()) {
                    case PREVIEW:
                        envString = AppModeUtil.versionName + "(Preview)";
                        break;
                    case DAILY:
                        envString = AppModeUtil.versionName + "(Daily)";
                        break;
                    default:
                        envString = AppModeUtil.versionName + "(Online)";
                        break;
                }
                menu.setSubTitle(envString);
            } else {
                menu.setSubTitle(AppContext.getAppInfo().getVersionName());
            }
        } else if (TextUtils.equals(target, "checkVersion".toLowerCase())) {
            if (PreferencesUtil.getBoolean("update_has_new_version", false)) {
                menu.setSubTitle(AppContext.getApplication().getString(R.string.has_update, PreferencesUtil.getString("update_version_id")));
            } else {
                menu.setSubTitle(AppContext.getApplication().getString(R.string.no_update));
            }
        }

        item.setData(menu);

        return item;
    }
}
