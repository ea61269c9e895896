/*
 * Robolectric tests of robot pairing, set up with a signed-up user with one home, a cloud that
 * accepts one Wi-Fi name and password, and a phone joined to that network on a 2.4 GHz channel.
 * The tests walk the screens through next(), which checks and builds whichever activity each step
 * starts. joinWifi drives the phone's Wi-Fi state. EZ pairing runs from the home screen, while AP
 * pairing waits for the phone to join the robot's hotspot. Failures, the form's checks and logout
 * are covered as well.
 */
package com.tuya.smart.conga_config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.conga_config.activity.LeshengConfigActivity;
import com.tuya.smart.conga_config.activity.LeshengConfigConnectingActivity;
import com.tuya.smart.conga_config.activity.LeshengConfigErrorActivity;
import com.tuya.smart.conga_config.activity.LeshengManuallyActivity;
import com.tuya.smart.conga_config.activity.LeshengResetRobotActivity;
import com.tuya.smart.conga_config.activity.LeshengWiFiPasswordActivity;
import com.tuya.smart.conga_login.activity.LoginActivity;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuyasmart.stencil.base.activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.HomeActivity;
import unnamed.HomeContext;
import unnamed.LoadingDialog;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestUsers.settle;
import static unnamed.TestUsers.signUp;

@RunWith(RobolectricTestRunner.class)
public class PairingTest {
    /**
     * setUp gives the cloud this network; only PASSWORD lets pairing succeed.
     */
    private static final String SSID = "HomeNet";
    private static final String PASSWORD = "wifi-pass";
    private StandInCloud cloud;
    private long homeId;

    @Before
    public void setUp() {
        signUp("ana@mail.example", "secret1");
        cloud = StandInCloud.get();
        homeId = cloud.addHome("Home");
        cloud.setNetwork(SSID, PASSWORD);
        // 2437 MHz is a 2.4 GHz channel; the 5180 MHz used later is a 5 GHz one, which the form
        // warns about.
        joinWifi(SSID, 2437);
    }

    private static void joinWifi(String ssid, int frequency) {
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        // The broadcast is sticky, so a receiver registered after this call still gets the latest
        // connection state.
        app.sendStickyBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, network));
    }

    /**
     * Fails the test if the next started activity has another class, and throws if none was
     * started; setup() takes the activity through create, start and resume.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * config_type 0 gives the EZ flow and 1 the hotspot (AP) flow, as the tests below show.
     */
    private static LeshengWiFiPasswordActivity wifiForm(int configType) {
        return Robolectric.buildActivity(LeshengWiFiPasswordActivity.class,
                new Intent().putExtra("config_type", configType)).setup().get();
    }

    private static void submit(Activity form, String password) {
        ((EditText) form.findViewById(R.id.lesheng_config_edit_password)).setText(password);
        form.findViewById(R.id.lesheng_tv_next_add_robot).performClick();
        settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The paired robots, read through the SDK's data instance for the test home.
     */
    private List<DeviceBean> robots() {
        return TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
    }

    /**
     * With no robot in the home, building it starts the add-robot screen; the EZ test follows that
     * screen, and the other tests discard it with clearNextStartedActivities.
     */
    private static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    @Test
    public void pairInEzModeFromTheControlTab() {
        LeshengConfigActivity add = next(home(), LeshengConfigActivity.class);
        add.findViewById(R.id.lesheng_tv_add_robot).performClick();
        LeshengResetRobotActivity reset = next(add, LeshengResetRobotActivity.class);
        assertTrue(text(reset, R.id.long_press).startsWith("03"));
        reset.findViewById(R.id.lesheng_tv_add_robot).performClick();
        LeshengWiFiPasswordActivity form = next(reset, LeshengWiFiPasswordActivity.class);
        assertEquals(SSID, text(form, R.id.lesheng_config_wifi_info));

        submit(form, PASSWORD);
        LeshengConfigConnectingActivity connecting = next(form, LeshengConfigConnectingActivity.class);
        // Three seconds of main-looper time let the connecting screen finish pairing with the
        // cloud.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent back = shadowOf(connecting).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(back.getBooleanExtra("new_device", false));
        // Success returns to HomeActivity with "new_device" set and finishes all four pairing
        // screens.
        assertTrue(connecting.isFinishing() && form.isFinishing() && reset.isFinishing() && add.isFinishing());
        assertEquals(1, robots().size());
        // The new robot becomes the current one, under the preferences key
        // "current_robot_deivice_id".
        assertEquals(robots().get(0).getDevId(), PreferencesUtil.getString("current_robot_deivice_id"));

        // Two more minutes start nothing, so the connecting screen does not move on after a
        // success.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertNull(shadowOf(connecting).getNextStartedActivity());
        HomeActivity shown = Robolectric.buildActivity(HomeActivity.class, back).setup().get();
        settle();
        // The home built from that returned intent shows the new robot as Standby.
        assertEquals("Standby", text(shown, R.id.tv_status));
    }

    @Test
    public void pairInApModeThroughTheRobotHotspot() {
        shadowOf(home()).clearNextStartedActivities();
        // With config_type 1, submitting the form leads to the hotspot guide instead of the
        // connecting screen.
        LeshengWiFiPasswordActivity form = wifiForm(1);
        submit(form, PASSWORD);
        LeshengManuallyActivity hotspot = next(form, LeshengManuallyActivity.class);
        // The guide waits; only the phone joining the robot's hotspot moves it on.
        assertNull(shadowOf(hotspot).getNextStartedActivity());
        joinWifi("RVC-5A01", 2437);
        settle();
        LeshengConfigConnectingActivity connecting = next(hotspot, LeshengConfigConnectingActivity.class);
        // The connecting screen is handed the home network's SSID, not the hotspot's.
        assertEquals(SSID, connecting.getIntent().getStringExtra("extra_key_ssid"));
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(1, robots().size());
    }

    @Test
    public void wrongPasswordEndsOnTheErrorScreenWithRetries() {
        shadowOf(home()).clearNextStartedActivities();
        LeshengWiFiPasswordActivity form = wifiForm(0);
        // A password the cloud does not accept fails pairing after three seconds and leads to the
        // error screen, with no robot added.
        submit(form, "not-the-password");
        LeshengConfigConnectingActivity connecting = next(form, LeshengConfigConnectingActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        LeshengConfigErrorActivity error = next(connecting, LeshengConfigErrorActivity.class);
        assertTrue(robots().isEmpty());

        // The top retry restarts in the same EZ mode, config_type 0.
        error.findViewById(R.id.lesheng_tv_error_top_again).performClick();
        assertEquals(0, shadowOf(error).getNextStartedActivity().getIntExtra("config_type", -1));
        // The bottom retry switches to the AP guide, config_type 1.
        error.findViewById(R.id.lesheng_tv_error_bottom_again).performClick();
        Intent switched = shadowOf(error).getNextStartedActivity();
        assertEquals(LeshengResetRobotActivity.class.getName(), switched.getComponent().getClassName());
        assertEquals(1, switched.getIntExtra("config_type", -1));

        LeshengResetRobotActivity apGuide = Robolectric.buildActivity(LeshengResetRobotActivity.class, switched).setup().get();
        // The video link starts the browser with the AP help address under "Uri", the same key
        // UrlRouter.openUrl uses.
        apGuide.findViewById(R.id.tv_watch_video).performClick();
        assertEquals(apGuide.getString(R.string.lesheng_string_ap_help_url),
                shadowOf(apGuide).getNextStartedActivity().getStringExtra("Uri"));
        apGuide.findViewById(R.id.lesheng_tv_add_robot).performClick();
        form = next(apGuide, LeshengWiFiPasswordActivity.class);
        // The AP mode is carried through the guide and the form, so submitting now reaches the
        // hotspot guide.
        submit(form, PASSWORD);
        next(form, LeshengManuallyActivity.class);
    }

    @Test
    public void wifiFormRefusesBadPasswordsAndRefillsTheSavedOne() {
        shadowOf(home()).clearNextStartedActivities();
        LeshengWiFiPasswordActivity form = wifiForm(0);
        // An empty password shows the no-password message, and one containing a space shows the
        // blank message; neither starts a screen.
        submit(form, "");
        assertEquals(form.getString(R.string.ty_add_network_nocode), text(form, R.id.lesheng_tv_error_msg));
        submit(form, "wifi pass");
        assertEquals(form.getString(R.string.ty_add_network_blank), text(form, R.id.lesheng_tv_error_msg));
        assertNull(shadowOf(form).getNextStartedActivity());

        // A valid submit saves the password, so a new form on the same network comes prefilled.
        submit(form, PASSWORD);
        LeshengWiFiPasswordActivity again = wifiForm(0);
        assertEquals(PASSWORD, text(again, R.id.lesheng_config_edit_password));

        // A 5 GHz connection makes the next form show the unsupported-5G dialog;
        // ShadowDialog.reset clears earlier dialogs so that getLatestDialog finds this one.
        joinWifi("Home5G", 5180);
        ShadowDialog.reset();
        wifiForm(0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.device_does_not_support_5g_wifi),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void addRobotScreenLogsOut() {
        LeshengConfigActivity add = Robolectric.buildActivity(LeshengConfigActivity.class).setup().get();
        // The toolbar's left button here logs out: a loading dialog shows until the call settles,
        // then the user is gone and the login screen starts.
        add.findViewById(R.id.toolbar_left).performClick();
        assertTrue(LoadingDialog.isShowing());
        settle();
        assertFalse(LoadingDialog.isShowing());
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }
}
