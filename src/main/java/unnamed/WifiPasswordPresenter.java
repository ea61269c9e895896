/*
 * Presenter for the screen where the user enters the Wi-Fi password before adding a device. It
 * binds to views of its hosting activity, toggles password visibility, validates input, saves the
 * password per SSID in encrypted form, asks the activator API for a token and then opens the
 * connecting screen chosen by the config type. A receiver registered in the constructor calls
 * refreshWifiInfo on each network state change until onDestroy unregisters it. refreshWifiInfo
 * refills a saved password and calls view.onEcStop once for a 5 GHz network, with wifiHintShown
 * keeping it to once until the no-Wi-Fi dialog's button resets it.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.conga_config.activity.LeshengConfigConnectingActivity;
import com.tuya.smart.conga_config.activity.LeshengManuallyActivity;
import com.tuya.smart.conga_config.activity.LeshengWiFiPasswordActivity;
import com.tuya.smart.conga_config.view.IECView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.base.activity.BrowserActivity;
import com.tuyasmart.stencil.utils.CheckPermissionUtils;

public class WifiPasswordPresenter extends BasePresenter implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {

    private Context context;
    private IECView view;

    private TextView wifiInfoView;
    private TextView lockView;
    private TextView passwordToggleView;
    private EditText passwordEdit;
    private TextView addRobotView;
    private TextView errorMsgView;
    private View focusDividerView;
    private TextView watchVideoView;

    /**
     * Set once view.onEcStop has been called for a 5 GHz network; the button of
     * showApConnectDialog clears it so a later refresh can call it again.
     */
    private boolean wifiHintShown;
    /**
     * Config type from the launching intent, defaulting to the EZ type; it picks the help URL and
     * the screen that startConnecting opens.
     */
    private int configType;

    /**
     * Registered in the constructor and unregistered in onDestroy; each network state change
     * re-reads the SSID and updates the screen.
     */
    private BroadcastReceiver wifiStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                refreshWifiInfo();
            }
        }
    };

    public WifiPasswordPresenter(final Context context, IECView view) {
        super(context);
        this.context = context;
        // The context must be the Wi-Fi password activity class itself, or this cast throws
        // ClassCastException; all views are looked up from its layout.
        final LeshengWiFiPasswordActivity activity = (LeshengWiFiPasswordActivity) context;
        this.view = view;
        wifiInfoView = (TextView) activity.findViewById(R.id.lesheng_config_wifi_info);
        lockView = (TextView) activity.findViewById(R.id.lesheng_config_lock_tv);
        watchVideoView = (TextView) activity.findViewById(R.id.tv_watch_video);
        passwordToggleView = (TextView) activity.findViewById(R.id.lesheng_config_password_tv);
        passwordToggleView.setOnClickListener(this);
        passwordEdit = (EditText) activity.findViewById(R.id.lesheng_config_edit_password);
        passwordEdit.setOnFocusChangeListener(this);
        passwordEdit.addTextChangedListener(this);
        focusDividerView = activity.findViewById(R.id.lesheng_edit_focusable_devider);
        addRobotView = (TextView) activity.findViewById(R.id.lesheng_tv_next_add_robot);
        errorMsgView = (TextView) activity.findViewById(R.id.lesheng_tv_error_msg);
        addRobotView.setOnClickListener(this);
        configType = activity.getIntent().getIntExtra("config_type", ConfigType.EZ.getType());

        watchVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // EZ mode opens the EZ help page in the in-app browser; any other type opens the
                // AP help page.
                if (configType == ConfigType.EZ.getType()) {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("Uri", activity.getString(R.string.lesheng_string_help_url));
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, BrowserActivity.class);
                    intent.putExtra("Uri", activity.getString(R.string.lesheng_string_ap_help_url));
                    activity.startActivity(intent);
                }
            }
        });

        // refreshWifiInfo, which the receiver calls, uses the views bound above, so registration
        // comes after them.
        initReceiver();
    }

    private void initReceiver() {
        registerWifiReceiver();
    }

    private void registerWifiReceiver() {
        try {
            // Registration errors are printed and swallowed, so the screen still opens, just
            // without live refresh.
            context.registerReceiver(wifiStateReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterWifiReceiver() {
        try {
            if (wifiStateReceiver != null) {
                // Unregistering a receiver that is not registered throws IllegalArgumentException;
                // the catch keeps a repeated onDestroy from crashing.
                context.unregisterReceiver(wifiStateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.lesheng_config_password_tv) {
            // The toggle's selected state decides the display: selected shows plain text,
            // unselected masks it.
            passwordToggleView.setSelected(!passwordToggleView.isSelected());
            passwordEdit.setTransformationMethod(passwordToggleView.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            // Puts the cursor back at the end after the transformation change; skipped for empty
            // text.
            if (passwordEdit.length() > 0) {
                passwordEdit.setSelection(passwordEdit.length());
            }
        } else if (id == R.id.lesheng_tv_next_add_robot) {
            checkAndSubmitPassword();
        }
    }

    private void checkAndSubmitPassword() {
        // Checks run in order: empty password, then the ' ' character (a tab, for example,
        // passes), then whether Wi-Fi is off or the SSID unknown.
        String password = passwordEdit.getText().toString();
        String ssid = WiFiUtil.getCurrentSSID(context);
        if (TextUtils.isEmpty(password)) {
            errorMsgView.setText(R.string.ty_add_network_nocode);
        } else if (password.contains(" ")) {
            errorMsgView.setText(R.string.ty_add_network_blank);
        } else {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // An empty SSID, the system placeholder "<unknown ssid>" or a disabled radio all count
            // as no Wi-Fi; a null WifiManager skips the radio check.
            if (TextUtils.isEmpty(ssid) || "<unknown ssid>".equals(ssid) || (wifi != null && !wifi.isWifiEnabled())) {
                showApConnectDialog(context.getString(R.string.ty_ez_current_no_wifi));
            } else {
                //encrypt before store
                StorageHelper.setStringValue("TY_WIFI_PASSWD" + ssid, AesCipher.encrypt(password, "REPLACE_WITH_KEY"));
                // The password is saved under a fixed prefix plus the SSID before the token
                // request, so refreshWifiInfo can refill it for that network even if the request
                // fails.
                fetchActivatorToken();
            }
        }
    }

    private void fetchActivatorToken() {
        // The loading dialog is dismissed in both callbacks before either result is handled.
        LoadingDialog.show(context, R.string.loading);
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(HomeContext.getInstance().getCurrentHomeId(),
                context.getString(R.string.base_ty_product_id), new ITuyaActivatorGetToken() {

                    @Override
                    public void onSuccess(String token) {
                        LoadingDialog.dismiss();
                        startConnecting(token);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        LoadingDialog.dismiss();
                        ToastUtils.showToast(context, errorMsg);
                    }
                });
    }

    private void startConnecting(String token) {
        String password = passwordEdit.getText().toString();
        // Password and SSID are read again here, after the token arrives, so a change made while
        // waiting is what gets passed on.
        String ssid = WiFiUtil.getCurrentSSID(context);
        Intent intent = new Intent();
        // The EZ type opens the connecting screen; any other type opens the manual screen.
        intent.setClass(context, configType == ConfigType.EZ.getType() ? LeshengConfigConnectingActivity
                .class : LeshengManuallyActivity.class);
        intent.putExtra("extra_key_ssid", ssid);
        intent.putExtra("extra_key_pwd", password);
        intent.putExtra("config_type", configType);
        intent.putExtra("extra_key_token", token);
        ActivityNavigator.navigate((Activity) context, intent, 0, false);
    }

    /**
     * Highlights the lock icon and the divider under the field together through their selected
     * state.
     */
    public void setHighlight(boolean highlight) {
        lockView.setSelected(highlight);
        focusDividerView.setSelected(highlight);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        setHighlight(hasFocus);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text replaces the error line with the note that 5 GHz Wi-Fi is not
        // supported, which also clears an earlier validation error.
        if (s.length() > 0) {
            errorMsgView.setText(context.getString(R.string.ty_not_support_5G_WiFi));
        }
    }

    /**
     * With a network available and a non-empty SSID, this fills in any saved password, shows the
     * SSID and highlights, then returns. Every other case calls view.onNoWifi().
     */
    public void refreshWifiInfo() {
        // The receiver calls this on every network state change, so it can run many times.
        if (NetworkUtil.isNetworkAvailable(context)) {
            String ssid = WiFiUtil.getCurrentSSID(context);
            if (!TextUtils.isEmpty(ssid)) {
                // Uses the same prefix-plus-SSID key that checkAndSubmitPassword writes, and
                // overwrites whatever is already typed in the field.
                String encryptPwd = StorageHelper.getStringValue("TY_WIFI_PASSWD" + ssid, null);
                if (!TextUtils.isEmpty(encryptPwd)) {
                    //decrypt when retrieve
                    passwordEdit.setText(AesCipher.decrypt(encryptPwd, "REPLACE_WITH_KEY"));
                }
                wifiInfoView.setText(ssid);
                // Both branches highlight the field; only a 5 GHz network also calls
                // view.onEcStop, at most once until wifiHintShown is cleared.
                if (is5GWifi(context)) {
                    setHighlight(true);
                    if (!wifiHintShown) {
                        wifiHintShown = true;
                        view.onEcStop();
                    }
                    return;
                } else {
                    setHighlight(true);
                }
                return;
            }
        }
        view.onNoWifi();
    }

    public void checkLocationPermission() {
        String ssid = WiFiUtil.getCurrentSSID(context);
        // No network or no SSID stops with a toast asking to connect; a readable SSID passes both
        // checks below and the method ends with no action.
        if (!NetworkUtil.isNetworkAvailable(context) || TextUtils.isEmpty(ssid)) {
            ToastUtils.showToast(context, R.string.connect_phone_to_network);
            return;
        }
        // Only these two values, compared after lowercasing, lead to the location checks below.
        if (ssid.toLowerCase().equals("<unknown ssid>") || ssid.toLowerCase().equals("0x")) {
            // 缺位置权限
            if (!((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled("gps")) {
                // With the GPS provider off, the dialog's confirm button opens the system location
                // settings and cancel does nothing.
                FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, context.getString(R.string.ty_simple_confirm_title),
                        context.getString(R.string.ty_notify_location_setup),
                        context.getString(R.string.setup), context.getString(R.string.ty_cancel), new
                                FamilyDialogUtils.ConfirmAndCancelListener() {

                                    @Override
                                    public void onConfirmClick() {
                                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                        context.startActivity(intent);
                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                });

                return;
            } else {
                // 开启位置权限
                CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils((Activity) context);
                // When checkPermission returns false a toast is shown and the method returns
                // before the dialog.
                if (!checkPermissionUtils.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, 222)) {
                    // 授权不成功
                    ToastUtils.showToast(context, R.string.ty_add_device_nopositioning);
                    return;
                }
                // 弹出无位置服务的弹窗
                FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context, context.getString(R.string.ty_add_device_nopositioning),
                        context.getString(R.string.ty_add_device_nopositioning_describe),
                        new FamilyDialogUtils.ConfirmAndCancelListener() {

                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {

                            }
                        });
                return;
            }
        }
    }

    /**
     * Starts the Wi-Fi settings screen only when resolveActivity finds a handler, so a device
     * without one gets neither a crash nor a screen.
     */
    public void openWifiSettings() {
        boolean hasActivity;
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        hasActivity = intent.resolveActivity(context.getPackageManager()) != null;
        if (hasActivity) {
            context.startActivity(intent);
        } else {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            hasActivity = intent.resolveActivity(context.getPackageManager()) != null;
            if (hasActivity) {
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * The frequency is in MHz: 5180 counts as 5 GHz, while 2437 and the bounds 4900 and 5900
     * themselves do not. Below API 21 the check is skipped and the result is false.
     */
    private boolean is5GWifi(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return false;
        }
        boolean on5GHzBand = false;
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        if (wifiInfo != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                int frequency = wifiInfo.getFrequency();
                //5G频段，频率大于4900与小于5900
                on5GHzBand = (frequency > 4900 && frequency < 5900);
            }
        }
        return on5GHzBand;
    }

    /**
     * The dialog can only be left through its one button, which clears wifiHintShown so the 5 GHz
     * check may report again, then opens the Wi-Fi settings.
     */
    public void showApConnectDialog(String msg) {
        DialogInterface.OnClickListener confirmClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                wifiHintShown = false;
                dialog.dismiss();
                openWifiSettings();
            }
        };
        AlertDialog.Builder builder = DialogFactory.createBuilder(context);
        builder.setPositiveButton(context.getString(R.string.ty_ap_connect_go), confirmClickListener);
        builder.setTitle(context.getString(R.string.ty_simple_confirm_title));
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onDestroy() {
        // Runs the base cleanup first, then drops the receiver so no refresh runs on this
        // presenter after the screen is gone.
        super.onDestroy();
        unregisterWifiReceiver();
    }
}
