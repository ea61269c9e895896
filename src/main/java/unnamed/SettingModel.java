/*
 * Backs the settings screen: it builds its menu list, keeps the language options and the
 * push-notification status, and names the cache folders whose size is shown. The push status is
 * loaded from the server when online and from preferences otherwise; changes are written back to
 * both the field and preferences. Each time the push status is loaded or changed, the model sends
 * message 909 so the screen can rebuild its menus from getMenus, which reads that status. The
 * language list and the index into it are set up in the constructor and read later when the
 * language item is built. The cache folder list is built once and reused.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.conga_personal.model.ISettingModel;
import com.tuya.smart.push.api.CrashReportService;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.bean.push.PushStatusBean;

import java.util.ArrayList;
import java.util.List;

public class SettingModel extends BaseModel implements ISettingModel {

    private BusinessModel businessModel;
    /**
     * Language names from resources, with the Spanish entry removed unless the theme allows it.
     */
    private List<String> languages;
    /**
     * Built on first use by getOptions and reused after that.
     */
    private List<String> cacheDirs;
    /**
     * Index into the filtered language list, as loaded from storage under TY_LANG.
     */
    private int languageIndex;
    /**
     * Stays -1 until a status is loaded; getMenus shows that as the unknown switch mode 0.
     */
    private int pushStatus = -1;

    public SettingModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
        businessModel = new BusinessModel();
        languages = new ArrayList<String>();
        String[] all = mContext.getResources().getStringArray(R.array.setting_lang_list);
        TypedArray array = context.obtainStyledAttributes(new int[]{R.attr.is_spain_support});
        // A theme without the attribute counts as no Spanish support.
        boolean isSupport = array.getBoolean(0, false);
        array.recycle();
        String spain = context.getString(R.string.lang_span);
        for (String l : all) {
            // Only the entry equal to the Spanish string is filtered; the others are kept in their
            // order.
            if (spain.equals(l)) {
                if (isSupport) {
                    languages.add(l);
                }
            } else {
                languages.add(l);
            }
        }
        languageIndex = StorageHelper.getIntValue("TY_LANG", 0);
    }

    @Override
    public void saveSettings() {
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            loadPushStatusRemote();
        } else {
            loadPushStatusLocal();
        }
    }

    private void loadPushStatusLocal() {
        // With nothing stored, push counts as enabled (1).
        pushStatus = PreferencesUtil.getInt("setting_push_status", 1);
        mHandler.sendEmptyMessage(909);
    }

    @Override
    public String[] getOptionArray() {
        // Returns a new array, so changes to it do not affect the list.
        return languages.toArray(new String[languages.size()]);
    }

    @Override
    public int getSelectedIndex() {
        return this.languageIndex;
    }

    @Override
    public void selectOption(int which) {
        // Only the in-memory index changes; it is not written back to storage here.
        this.languageIndex = which;
    }

    @Override
    public void setSwitchEnabled(final boolean enabled) {
        LoadingDialog.show(mContext, R.string.loading);
        // The switch state is sent as 1 for on and 0 for off.
        businessModel.updatePushStatus(PhoneUtil.getDeviceID(mContext),
                enabled ? 1 : 0, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        handleFailure(businessResponse, aBoolean, s);
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        handleSuccess(businessResponse, aBoolean, s);
                    }

                    public void handleFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        LoadingDialog.dismiss();
                        // If the response still reports success, the new status is stored as on a
                        // normal success.
                        if (businessResponse.getSuccess()){
                            savePushStatus(enabled?1:0);
                        } else {
                            // The menus show the unchanged status again.
                            mHandler.sendEmptyMessage(909);
                        }
                    }

                    public void handleSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                        LoadingDialog.dismiss();
                        savePushStatus(enabled?1:0);
                    }
                });
    }

    private void loadPushStatusRemote() {
        businessModel.getPushStatus(PhoneUtil.getDeviceID(mContext), new Business.ResultListener<PushStatusBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, PushStatusBean s, String s1) {
                handleFailure(businessResponse, s, s1);
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, PushStatusBean s, String s1) {
                handleSuccess(businessResponse, s, s1);
            }

            public void handleFailure(BusinessResponse businessResponse, PushStatusBean s, String s1) {
                loadPushStatusLocal();
            }

            public void handleSuccess(BusinessResponse businessResponse, PushStatusBean s, String s1) {
                // The server's value is stored and cached, and the menus are refreshed through
                // savePushStatus.
                savePushStatus(Integer.valueOf(s.getIsPushEnable()));
            }
        });
    }

    /**
     * Sets the field before sending 909, so getMenus called for that message already reads the new
     * value.
     */
    private void savePushStatus(int isPushEnable) {
        pushStatus = isPushEnable;
        PreferencesUtil.set("setting_push_status", isPushEnable);
        mHandler.sendEmptyMessage(909);
    }

    private void prepareMenuItem(MenuBean bean) {
        IMenuBean data = new IMenuBean();
        data.setTag(bean.getTag());
        data.setTitle(bean.getTitle());
        // A null subtitle becomes an empty string in the attached data.
        if (bean.getSubTitle() != null) {
            data.setSubTitle(bean.getSubTitle().toString());
        } else {
            data.setSubTitle("");
        }
        // Items that call getData().setClick below depend on the data object attached here, so
        // prepareMenuItem runs first for them.
        bean.setData(data);
    }

    @Override
    public List<MenuBean> getMenus() {
        List<MenuBean> beans = new ArrayList<>();
        MenuBean voiceBean = new MenuBean();
        voiceBean.setTitle(mContext.getString(R.string.setting_voice));

        boolean translateEnable = PreferencesUtil.getBoolean("setting_voice_state", false);
        // Switch modes: 1 means on and 2 means off; the voice state counts as off when nothing is
        // stored.
        voiceBean.setSwitchMode(translateEnable ? 1 : 2);
        voiceBean.setTag("start_feedbacksetting_voice");

        prepareMenuItem(voiceBean);

        beans.add(voiceBean);

        // 0 表示未知状态
        int mode = 0;
        MenuBean push = new MenuBean();
        push.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        // Example: pushStatus 0 shows mode 2 (off), 1 shows mode 1 (on), and the initial -1 stays
        // 0.
        if (pushStatus == 0) {
            mode = 2;
        } else if (pushStatus == 1) {
            mode = 1;
        }
        push.setSwitchMode(mode);
        push.setTag("start_feedbacksetting_push");

        prepareMenuItem(push);

        beans.add(push);

        CrashReportService crashReport = (CrashReportService) AppContext.getServiceManager().
                findService(CrashReportService.class.getName());
        // The crash item is added only when the service is registered and
        // isUserChoiceAllowed() returns true.
        if (crashReport != null && crashReport.isUserChoiceAllowed()) {
            MenuBean crash = new MenuBean();
            crash.setTitle(AppContext.getApplication().getString(R.string.personal_crash_report));
            // The switch matches whether the crash service reports itself enabled.
            crash.setSwitchMode(crashReport.isEnabled() ? 1 : 2);
            crash.setTag("start_feedbacksetting_crash");

            prepareMenuItem(crash);

            beans.add(crash);
        }

        MenuBean about = new MenuBean();
        about.setTitle(mContext.getString(R.string.menu_title_about));
        about.setTag("start_notifysetting_about");

        prepareMenuItem(about);
        about.setIconResId(R.drawable.personal_about_about);
        about.setIcon("ty_about_icon");
        about.setUri(UriBuilder.build("about"));
        about.getData().setClick("1");

        beans.add(about);

        MenuBean cache = new MenuBean();
        cache.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        // The subtitle is set before prepareMenuItem so the size is copied into the item's data.
        SpannableString subTitle = new SpannableString(getCacheSize());
        cache.setSubTitle(subTitle);
        cache.setTag("start_othersetting_cache_clear");

        prepareMenuItem(cache);
        cache.getData().setClick("1");

        beans.add(cache);

        MenuBean network = new MenuBean();
        network.setTitle(mContext.getString(R.string.network_diagnosis));
        network.setTag("start_othersetting_net");
        network.setUri(UriBuilder.build("netdiagnosis_home"));

        prepareMenuItem(network);
        network.getData().setClick("1");

        beans.add(network);

        // The language item is added only outside ONLINE mode; its subtitle is the language at the
        // stored index.
        if (AppModeUtil.getMode() != AppModeType.Mode.ONLINE) {
            MenuBean language = new MenuBean();
            language.setTitle(mContext.getString(R.string.setting_lang_title));
            SpannableString lSub = new SpannableString(languages.get(languageIndex));
            language.setSubTitle(lSub);
            language.setTag("start_othersetting_lang_switch");

            prepareMenuItem(language);

            beans.add(language);
        }
        return beans;
    }

    public String getCacheSize() {
        // The size covers each folder from getOptions.
        return CacheDirUtil.getCacheSize(getOptions());
    }

    @Override
    public List<String> getOptions() {
        // Three subfolders of the base folder plus the cache folder, in that order.
        if (cacheDirs == null) {
            cacheDirs = new ArrayList<String>();
            cacheDirs.add(CacheDirUtil.getBaseDir() + "/rn");
            cacheDirs.add(CacheDirUtil.getBaseDir() + "/h5");
            cacheDirs.add(CacheDirUtil.getBaseDir() + "/i18n");
            cacheDirs.add(CacheDirUtil.getCacheDir());
        }
        return cacheDirs;
    }

    @Override
    public void onDestroy() {
        // Releases pending push requests; callbacks still to arrive are dropped.
        businessModel.onDestroy();
    }
}
