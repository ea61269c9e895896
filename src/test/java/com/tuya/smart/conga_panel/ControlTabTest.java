/*
 * Robolectric tests of the robot control tab on HomeActivity. Each test places a robot in a home
 * through the cloud object, starts the home screen, then clicks views or feeds device reports, and
 * checks both the robot's data points (the dps map, keyed by strings) and the texts the panel
 * shows. Every action helper calls settle() afterwards, so commands reach the robot and reports
 * reach the views before any assert. setUp signs up a user and keeps the object StandInCloud.get()
 * returns, so addHome, addRobot, report and setOnline act on the account the screen loads.
 */
package com.tuya.smart.conga_panel;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.conga_panel.widget.RoundMenuView;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.panel.firmware.activity.OtaUpdateProgressActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.HomeActivity;
import unnamed.HomeContext;
import unnamed.R;
import unnamed.TestSounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestUsers.settle;
import static unnamed.TestUsers.signUp;

@RunWith(RobolectricTestRunner.class)
public class ControlTabTest {
    private StandInCloud cloud;
    /**
     * Set by start() and read by text, click, assertBattery and mapPoints, so start() must run
     * before any of them; a second start replaces it.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        signUp("ana@mail.example", "secret1");
        cloud = StandInCloud.get();
    }

    /**
     * Adds a home and a robot of the product id from the app's resources; tests that change the
     * robot before start() do so because the panel reads it as it opens.
     */
    private DeviceBean placeRobot() {
        long homeId = cloud.addHome("Home");
        return cloud.addRobot(homeId, RuntimeEnvironment.getApplication().getString(R.string.base_ty_product_id));
    }

    private HomeActivity start() {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view of the current home screen and settles, so the dp write and the refreshed
     * labels are in place for the next assert.
     */
    private void click(int id) {
        home.findViewById(id).performClick();
        settle();
    }

    /**
     * Builds a map from alternating keys and values: dps("5", "Charging_Base", "6", 20) gives
     * {5=Charging_Base, 6=20}. Keys must be Strings at even positions; an odd argument count
     * throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static Map<String, Object> dps(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /**
     * Asserting isShowing first makes a test fail at a closed popup rather than later at a missing
     * view.
     */
    private static View popupView(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(id);
    }

    /**
     * Marks the view pressed before clicking, as a finger would, then settles so the popup's
     * choice has been sent.
     */
    private static void press(View button) {
        button.setPressed(true);
        button.performClick();
        settle();
    }

    /**
     * Checks the defaults a new robot shows, then one report: 16=253 shows as 25.3 m², a tenth of
     * the value; 17=12 shows as 12 min; 6=20 moves the battery icon from level 4 to level 1. The
     * area row is hidden until a report gives it.
     */
    @Test
    public void dashboardShowsTheRobotAndFollowsItsReports() {
        DeviceBean robot = placeRobot();
        start();
        assertEquals("Standby", text(R.id.tv_status));
        assertEquals("Clean", text(R.id.tv_power));
        assertEquals("Auto", text(R.id.tv_mode));
        assertEquals("Eco", text(R.id.tv_eco));
        assertEquals("Low", text(R.id.tv_drop));
        assertEquals(View.GONE, home.findViewById(R.id.tv_area).getVisibility());
        assertBattery(R.drawable.ic_bat_lvl4);

        cloud.report(robot.getDevId(), dps("5", "Charging_Base", "6", 20, "16", 253, "17", 12));
        settle();
        assertEquals("Charging on base", text(R.id.tv_status));
        assertEquals("25.3 m²", text(R.id.tv_area));
        assertEquals("12 min", text(R.id.tv_time));
        assertBattery(R.drawable.ic_bat_lvl1);
    }

    /**
     * Compares ConstantStates because two loads of one drawable are distinct objects that share a
     * single constant state.
     */
    private void assertBattery(int drawableId) {
        assertEquals(home.getDrawable(drawableId).getConstantState(),
                home.findViewById(R.id.view_bat).getBackground().getConstantState());
    }

    /**
     * The power view toggles dp 2 and swaps its own label between Clean and Stop; the time and
     * area advance while cleaning runs, then go home and find are tried.
     */
    @Test
    public void startStopGoHomeAndFind() {
        DeviceBean robot = placeRobot();
        start();
        click(R.id.tv_power);
        assertEquals(true, robot.getDps().get("2"));
        assertEquals("Cleaning", text(R.id.tv_status));
        assertEquals("Stop", text(R.id.tv_power));
        // Advances the virtual clock three minutes and runs everything due in that time, so the
        // delayed cleaning updates arrive without any real waiting.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES);
        assertTrue(home.findViewById(R.id.tv_time).isShown());
        assertEquals("3 min", text(R.id.tv_time));
        assertEquals("4.5 m²", text(R.id.tv_area));
        click(R.id.tv_power);
        assertEquals(false, robot.getDps().get("2"));
        assertEquals("Standby", text(R.id.tv_status));

        click(R.id.layout_home);
        // Go home writes ChargeGo to dp 3, the same dp the mode popup writes, which is why the
        // mode label then reads Go home.
        assertEquals("ChargeGo", robot.getDps().get("3"));
        assertEquals("Returning to base", text(R.id.tv_status));
        assertEquals("Go home", text(R.id.tv_mode));

        // Find only writes dp 13 after its dialog is confirmed; the click alone just opens that
        // dialog.
        click(R.id.iv_find);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(true, robot.getDps().get("13"));
    }

    /**
     * mode_2 writes random to dp 3 and shows the empty-map view; suction writes "3" to dp 14 and
     * stays checked when reopened; water off writes "0" to dp 101.
     */
    @Test
    public void modeSuctionAndWaterPopups() {
        DeviceBean robot = placeRobot();
        start();
        click(R.id.layout_mode);
        press(popupView(R.id.mode_2));
        assertEquals("random", robot.getDps().get("3"));
        assertEquals("Random", text(R.id.tv_mode));
        assertEquals(View.VISIBLE, home.findViewById(R.id.map_empty).getVisibility());

        click(R.id.layout_eco);
        ((RadioGroup) popupView(R.id.content_view)).check(R.id.mode_high);
        settle();
        assertEquals("3", robot.getDps().get("14"));
        assertEquals("Turbo", text(R.id.tv_eco));
        click(R.id.layout_eco);
        assertEquals(R.id.mode_high, ((RadioGroup) popupView(R.id.content_view)).getCheckedRadioButtonId());

        click(R.id.layout_drop);
        ((RadioGroup) popupView(R.id.content_view)).check(R.id.mode_off);
        settle();
        assertEquals("0", robot.getDps().get("101"));
        assertEquals("Water off", text(R.id.tv_drop));

        // A report of 110=false hides both the water control and the mode_7 entry, so that one dp
        // gates both.
        cloud.report(robot.getDevId(), dps("110", false));
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.layout_drop).getVisibility());
        click(R.id.layout_mode);
        assertEquals(View.GONE, popupView(R.id.mode_7).getVisibility());
    }

    /**
     * With these dps gone before start, status is empty, the power label falls back to Clean,
     * water and mode_7 are hidden as when 110 is false, and mode choices still write dp 3.
     */
    @Test
    public void aRobotMissingDataPointsStillShowsThePanel() {
        DeviceBean robot = placeRobot();
        for (String dp : new String[]{"2", "5", "14", "101", "110"}) {
            robot.getDps().remove(dp);
        }
        start();
        assertEquals("", text(R.id.tv_status));
        assertEquals("Clean", text(R.id.tv_power));
        assertEquals(View.GONE, home.findViewById(R.id.layout_drop).getVisibility());
        click(R.id.layout_mode);
        assertEquals(View.GONE, popupView(R.id.mode_7).getVisibility());
        press(popupView(R.id.mode_2));
        assertEquals("random", robot.getDps().get("3"));
    }

    /**
     * mode_7 shows the direction pad; each press writes its direction to dp 4 and each release
     * writes stop. The direction strings are compared exactly as written, including foward.
     */
    @Test
    public void manualDriveSendsTheDirectionThenStop() {
        DeviceBean robot = placeRobot();
        start();
        click(R.id.layout_mode);
        press(popupView(R.id.mode_7));
        RoundMenuView controller = home.findViewById(R.id.controller_view);
        assertNotNull(controller);
        // One draw pass runs before any touch, into a bitmap the size of the view.
        controller.draw(new Canvas(Bitmap.createBitmap(controller.getWidth(), controller.getHeight(), Bitmap.Config.ARGB_8888)));
        float w = controller.getWidth();
        float h = controller.getHeight();
        float x = w / 2f;
        float y = h / 10f;
        // Each point lies halfway along one axis and at 10% or 90% of the other: top, right,
        // bottom, left, in the order of directions; for a 300 by 300 view the top arrow is at
        // (150, 30).
        float[][] arrows = {{x, y}, {w * 0.9f, h / 2f}, {x, h * 0.9f}, {w / 10f, h / 2f}};
        String[] directions = {"foward", "turn_right", "backward", "turn_left"};
        for (int i = 0; i < arrows.length; i++) {
            touch(controller, MotionEvent.ACTION_DOWN, arrows[i][0], arrows[i][1]);
            assertEquals(directions[i], robot.getDps().get("4"));
            touch(controller, MotionEvent.ACTION_UP, arrows[i][0], arrows[i][1]);
            assertEquals("stop", robot.getDps().get("4"));
        }

        // Offline, a press sends nothing, so dp 4 keeps the stop from the last release.
        cloud.setOnline(robot.getDevId(), false);
        settle();
        touch(controller, MotionEvent.ACTION_DOWN, x, y);
        assertEquals("stop", robot.getDps().get("4"));
    }

    /**
     * Down time and event time are both now, and meta state is 0; settling after each event lets
     * the command reach the robot before the caller asserts.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        settle();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void mapDrawsThePointsOfAPacket() {
        placeRobot();
        start();
        // Starting a clean makes the map draw a packet; more than 100 pixels that are not fully
        // transparent black counts as drawn.
        click(R.id.tv_power);
        Bitmap points = mapPoints();
        int drawn = 0;
        for (int x = 0; x < points.getWidth(); x++) {
            for (int y = 0; y < points.getHeight(); y++) {
                if (points.getPixel(x, y) != 0) {
                    drawn++;
                }
            }
        }
        assertTrue(drawn > 100);

        // The map the cloud kept, drawn at the next start, is the one the packet drew.
        start();
        // sameAs compares size, config and every pixel, so the map drawn at the second start
        // matches the first exactly.
        assertTrue(points.sameAs(mapPoints()));
    }

    /**
     * The map's drawable is a LayerDrawable whose layer 1 is a BitmapDrawable of the points; the
     * casts fail if that layering changes.
     */
    private Bitmap mapPoints() {
        ImageView map = home.findViewById(R.id.iv_point_map);
        return ((BitmapDrawable) ((LayerDrawable) map.getDrawable()).getDrawable(1)).getBitmap();
    }

    /**
     * Starting the panel offers an update; accepting starts the progress page with the robot's
     * devId, which within two seconds toasts success, finishes and sets verSw to latestFirmware.
     * The next start offers nothing.
     */
    @Test
    public void firmwareUpdateRunsToSuccessAndIsNotOfferedAgain() {
        DeviceBean robot = placeRobot();
        start();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(robot.getDevId(), next.getStringExtra("devId"));

        OtaUpdateProgressActivity ota = Robolectric.buildActivity(OtaUpdateProgressActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Firmware updated", ShadowToast.getTextOfLatestToast());
        assertTrue(ota.isFinishing());
        assertEquals(cloud.latestFirmware, robot.getVerSw());

        // Clears the recorded dialogs, so the loop below sees only those shown by the second
        // start.
        ShadowDialog.reset();
        start();
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof AlertDialog);
        }
    }

    /**
     * With the robot offline the update fails, showing the failure text and a try-again button;
     * once back online, try again completes and finishes the page.
     */
    @Test
    public void failedFirmwareUpdateCanBeTriedAgain() {
        DeviceBean robot = placeRobot();
        cloud.setOnline(robot.getDevId(), false);
        OtaUpdateProgressActivity ota = Robolectric.buildActivity(OtaUpdateProgressActivity.class,
                new Intent().putExtra("devId", robot.getDevId())).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("Firmware update failed", ((TextView) ota.findViewById(R.id.tv_download_status)).getText().toString());
        assertEquals(View.VISIBLE, ota.findViewById(R.id.lesheng_tv_try_again).getVisibility());

        cloud.setOnline(robot.getDevId(), true);
        ota.findViewById(R.id.lesheng_tv_try_again).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(ota.isFinishing());
        assertEquals(cloud.latestFirmware, robot.getVerSw());
    }

    @Test
    public void offlineDisablesThePanelAndAFaultShowsItsText() {
        DeviceBean robot = placeRobot();
        start();
        // 4 | 1 is 5; that fault value shows Wheel stuck, and 0 hides the error row again.
        cloud.report(robot.getDevId(), dps("18", 4 | 1));
        settle();
        assertEquals("Wheel stuck", text(R.id.tv_error));
        cloud.report(robot.getDevId(), dps("18", 0));
        settle();
        assertEquals(View.GONE, home.findViewById(R.id.tv_error).getVisibility());

        // Going offline disables the power and mode controls and shows the offline label.
        cloud.setOnline(robot.getDevId(), false);
        settle();
        assertFalse(home.findViewById(R.id.tv_power).isEnabled());
        assertFalse(home.findViewById(R.id.layout_mode).isEnabled());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_online).getVisibility());
    }

    /**
     * Without placeRobot the account has no home, so opening the tab creates one named after the
     * app and makes it the current home.
     */
    @Test
    public void noHomeCreatesOne() {
        ActivityController<HomeActivity> closed = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        long created = HomeContext.getInstance().getCurrentHomeId();
        assertEquals(closed.get().getString(R.string.app_name), TuyaHomeSdk.getDataInstance().getHomeBean(created).getName());

        // The closed app's control tab makes no home for the next account.
        closed.pause().stop().destroy();
        signUp("ben@mail.example", "secret2");
        start();
        final List<HomeBean> homes = new ArrayList<>();
        // The list arrives through the callback; onError leaves it empty, which would fail the
        // size assert after settling.
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> list) {
                homes.addAll(list);
            }

            @Override
            public void onError(String errorCode, String error) {
            }
        });
        settle();
        assertEquals(1, homes.size());
    }

    /**
     * With setting_voice_state unset a click plays nothing; once it is set to true, the next click
     * leaves a started player at the head of the list.
     */
    @Test
    public void clickPlaysTheSoundWhenTheVoiceSettingIsOn() {
        placeRobot();
        List<ShadowMediaPlayer> players = TestSounds.record();
        start();
        click(R.id.layout_home);
        assertTrue(players.isEmpty());

        PreferencesUtil.set("setting_voice_state", true);
        click(R.id.layout_home);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
