/*
 * Drives the personal tab's robot screens under Robolectric against the StandInCloud: the robot
 * list, a robot's info page, renaming, reset and removal, firmware, consumable parts and the fault
 * list. Each test seeds the cloud in setUp and through placeRobot, then walks the UI with small
 * helpers. Every helper ends in settle, so posted work and cloud answers are done before the
 * asserts run. Views are always read through top(), the screen shown on the personal tab, so the
 * helpers only work after openRobots or openRobot has opened that tab. Tests change cloud state
 * between steps (latestFirmware, online flags, reported dps) to steer what the app reads next.
 */
package com.tuya.smart.conga_personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.conga_config.activity.LeshengConfigActivity;
import com.tuya.smart.conga_config.activity.LeshengResetRobotActivity;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.activity.OtaUpdateProgressActivity;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.LoadingDialog;
import unnamed.R;
import unnamed.TestUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestUsers.settle;
import static unnamed.TestUsers.signUp;

@RunWith(RobolectricTestRunner.class)
public class PersonalRobotsTest extends PersonalTab {
    /**
     * Taken from StandInCloud.get() in setUp; tests add robots to it and change online flags,
     * firmware and dps on it, and the app reads those back.
     */
    private StandInCloud cloud;
    /**
     * The one home made in setUp: every placeRobot puts its robot here, and tests read its device
     * list back through the SDK's data instance.
     */
    private long homeId;

    @Before
    public void setUp() {
        signUp("ana@mail.example", "secret1");
        cloud = StandInCloud.get();
        // Every robot starts on the latest firmware, so the firmware page offers no update until a
        // test raises latestFirmware to 1.1.0.
        cloud.latestFirmware = "1.0.0";
        homeId = cloud.addHome("Home");
    }

    private DeviceBean placeRobot() {
        // The product id comes from the base_ty_product_id string; robots of that product carry
        // the model the tests expect, RV-100.
        return cloud.addRobot(homeId, RuntimeEnvironment.getApplication().getString(R.string.base_ty_product_id));
    }

    /** Starts the app, opens the personal tab, then its robot list. */
    private void openRobots() {
        openPersonalTab();
        // Lets the tab's start-up work, including its cloud reads, finish before the robots row is
        // tapped.
        settle();
        click(R.id.lesheng_tv_robots);
    }

    /** Opens the screen of the robot in the list's row. */
    private void openRobot(int row) {
        openRobots();
        // Rows are RecyclerView children, so only rows already laid out can be reached this way;
        // the tests keep to three robots at most.
        row(row).performClick();
        settle();
    }

    private void click(int id) {
        // The id is looked up in the screen on top, so a view with the same id on a covered screen
        // is never clicked.
        top().findViewById(id).performClick();
        settle();
    }

    /** The back arrow of the screen's toolbar. */
    private void back() {
        // The navigation button has no id of its own here, so it is found as an ImageButton child
        // of the toolbar and clicked.
        Toolbar bar = top().findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        settle();
    }

    private RecyclerView list(int id) {
        return top().findViewById(id);
    }

    private View row(int position) {
        // This is a child index, not an adapter position: once the list scrolls, index 0 is the
        // first row still laid out.
        return list(R.id.lesheng_robot_recycle).getChildAt(position);
    }

    private String text(int id) {
        return text(top(), id);
    }

    /**
     * Works on any view, so rows and bound view holders can be read as well as the top screen.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Presses the positive button of the latest dialog, then settles so the cloud call it started
     * has answered.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Confirms the dialog, then closes the app before the cloud answers. */
    private void confirmAndCloseTheApp() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs main-looper tasks one at a time only until the dialog goes away, so the request has
        // been made but its answer, which settle would deliver, has not arrived yet.
        while (dialog.isShowing()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The activity is destroyed first, so the answer lands on closed screens; the test passes
        // if delivering it throws nothing.
        closeApp();
        settle();
    }

    private void tapRightIcon() {
        Menu menu = ((Toolbar) top().findViewById(R.id.toolbar)).getMenu();
        // The toolbar's first menu item is the right-hand icon; performIdentifierAction runs it as
        // a tap would, without needing its view.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        settle();
    }

    private Intent started() {
        // Each call takes one intent off the home activity's queue and returns null once it is
        // empty, so a second call never sees the same intent.
        return shadowOf(home).getNextStartedActivity();
    }

    /** A finger drags the view from one height to another, slowly enough not to fling. */
    private static void drag(View view, float fromY, float toY) {
        // All events share this down time and come 1000 ms apart, so the speed stays low enough
        // that nothing flings.
        long down = SystemClock.uptimeMillis();
        // The last y is repeated for the up event; drag(20, 400) gives y 20, 210, 400, 400 at 0,
        // 1000, 2000 and 3000 ms, with x fixed at 100.
        float[] ys = {fromY, (fromY + toY) / 2, toY, toY};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent event = MotionEvent.obtain(down, down + 1000L * i, actions[i], 100, ys[i], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    private static void publish(DeviceBean robot, String dps) {
        // Sends the dps JSON under the robot's id through TestUsers.publish, then settles so every
        // open screen has taken the update.
        TestUsers.publish(robot.getDevId(), dps);
        settle();
    }

    private void reportFaults(DeviceBean robot, int... values) {
        for (int value : values) {
            // One report per value, in order: the fault tests expect one entry per report, so 51
            // values give 51 texts.
            cloud.report(robot.getDevId(), Collections.<String, Object>singletonMap("18", value));
        }
        settle();
    }

    private List<String> errorTexts() {
        RecyclerView list = list(R.id.error_list);
        List<String> texts = new ArrayList<>();
        // Binds every adapter position into a fresh holder instead of reading laid-out children,
        // so rows off screen count too; every row is made as view type 0.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            texts.add(text(holder.itemView, R.id.error_msg));
        }
        return texts;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void robotListShowsEachRobotAndChoosingOneMakesItCurrent() {
        DeviceBean first = placeRobot();
        DeviceBean second = placeRobot();
        // Only the second robot gets a status and battery report; the first keeps its seeded dps,
        // which its row shows as Standby, and a battery value of 10 is expected to show
        // ic_bat_lvl1.
        cloud.report(second.getDevId(), JSON.parseObject("{\"5\":\"Cleaning\",\"6\":10}"));
        openRobots();
        assertEquals(first.getName(), text(row(0), R.id.lesheng_robot_name));
        assertEquals("RV-100", text(row(0), R.id.lesheng_robot_model));
        assertEquals("Standby", text(row(0), R.id.tv_offline));
        assertEquals(second.getName(), text(row(1), R.id.lesheng_robot_name));
        assertEquals("Cleaning", text(row(1), R.id.tv_offline));
        assertEquals(home.getDrawable(R.drawable.ic_bat_lvl1).getConstantState(),
                row(1).findViewById(R.id.lesheng_bat_image).getBackground().getConstantState());
        // No robot has been chosen yet, so the first row is marked as the current one and the
        // choose tip shows.
        assertTrue(row(0).findViewById(R.id.lesheng_robot_sel).isSelected());
        assertEquals(View.VISIBLE, top().findViewById(R.id.lesheng_tv_select_robot_tip).getVisibility());
        RecyclerView list = list(R.id.lesheng_robot_recycle);
        // The list is drawn into a bitmap to check its divider; this needs the NATIVE graphics
        // mode set on this test, since the default mode does not draw pixels.
        Bitmap shot = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(shot));
        // The pixel one below the first row's bottom, at mid width, must be the line colour.
        assertEquals(home.getColor(R.color.lesheng_line_color), shot.getPixel(list.getWidth() / 2, row(0).getBottom() + 1));

        // Tapping the select mark saves that robot's id under current_robot_deivice_id and moves
        // the selected state from row 0 to row 1.
        row(1).findViewById(R.id.lesheng_robot_sel).performClick();
        settle();
        assertEquals(second.getDevId(), PreferencesUtil.getString("current_robot_deivice_id"));
        assertFalse(row(0).findViewById(R.id.lesheng_robot_sel).isSelected());
        assertTrue(row(1).findViewById(R.id.lesheng_robot_sel).isSelected());
    }

    @Test
    public void choosingARobotChangesWhatTheControlTabShows() {
        placeRobot();
        DeviceBean second = placeRobot();
        cloud.report(second.getDevId(), Collections.<String, Object>singletonMap("5", "Charging_Base"));
        openRobots();
        row(1).findViewById(R.id.lesheng_robot_sel).performClick();
        settle();
        ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(0).performClick();
        settle();
        assertEquals(home.getString(R.string.conga_dp5_status_charging_base), ((TextView) home.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void offlineRobotIsMarkedInItsRowAndOneWithNoStatusShowsNone() {
        DeviceBean robot = placeRobot();
        // The first robot goes offline; the second has its status dp taken out of the bean, so its
        // row shows an empty status.
        cloud.setOnline(robot.getDevId(), false);
        placeRobot().getDps().remove("5");
        openRobots();
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.view_bg).getVisibility());
        assertEquals(home.getString(R.string.ty_smart_scene_device_offline), text(row(0), R.id.tv_offline));
        assertEquals("", text(row(1), R.id.tv_offline));
    }

    @Test
    public void pullToRefreshShowsWhatChangedInTheCloud() {
        DeviceBean robot = placeRobot();
        openRobots();
        // The name changes on the cloud's bean after the list has loaded, so only a refresh can
        // show it.
        robot.setName("Upstairs");
        View swipe = top().findViewById(R.id.swipe_layout_container);
        // Pulls down 380 pixels from near the top of the swipe container, slowly, which starts a
        // refresh rather than a scroll.
        drag(swipe, 20, 400);
        assertEquals(home.getString(R.string.ty_home_tip_refresh_over), text(R.id.tvRefresh));
        assertEquals("Upstairs", text(row(0), R.id.lesheng_robot_name));
    }

    @Test
    public void plusOpensTheResetGuide() {
        placeRobot();
        openRobots();
        // With a robot in the home, the toolbar's right image starts the reset guide.
        click(R.id.toolbar_right_image);
        assertEquals(LeshengResetRobotActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void noRobotOpensAddDevice() {
        openPersonalTab();
        settle();
        // started() takes one intent per call, so the empty loop drains what the tab started while
        // opening; only the robots row's intent is left to check.
        while (started() != null) {
            // the control tab's own way to add a robot
        }
        click(R.id.lesheng_tv_robots);
        // With no robot in the home, the robots row starts the config activity instead of listing
        // robots.
        assertEquals(LeshengConfigActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void robotInfoShowsTheRobotAndItsSwitchesChangeItsDps() {
        DeviceBean robot = placeRobot();
        openRobot(0);
        assertEquals(robot.getName(), text(R.id.lesheng_tv_device_name));
        assertEquals(robot.getDevId(), text(R.id.lesheng_tv_robot_id));
        assertEquals("RV-100", text(R.id.lesheng_tv_robot_model));
        // Parallel arrays: the switch at index i must write true to the dp at the same index, so
        // quiet writes 111, voice 112 and turbo 107.
        int[] switches = {R.id.lesheng_sb_quiet, R.id.lesheng_sb_voice, R.id.lesheng_sb_turbo};
        String[] dps = {"111", "112", "107"};
        for (int i = 0; i < switches.length; i++) {
            CompoundButton button = top().findViewById(switches[i]);
            assertFalse(button.isChecked());
            button.performClick();
            settle();
            assertEquals(true, robot.getDps().get(dps[i]));
        }
    }

    @Test
    public void renamedRobotShowsItsNewNameInTheCloudTheInfoAndTheList() {
        DeviceBean robot = placeRobot();
        openRobot(0);
        // Tapping the name opens the rename screen on top; the name is typed into nickname_et and
        // saved with the toolbar's right text.
        click(R.id.lesheng_tv_device_name);
        ((TextView) top().findViewById(R.id.nickname_et)).setText("Kitchen");
        ((Toolbar) top().findViewById(R.id.toolbar)).findViewById(R.id.tv_right_color).performClick();
        settle();
        assertEquals("Kitchen", TuyaHomeSdk.getDataInstance().getDeviceBean(robot.getDevId()).getName());
        assertEquals("Kitchen", text(R.id.lesheng_tv_device_name));
        // Back to the list, which must also have reloaded the new name.
        back();
        assertEquals("Kitchen", text(row(0), R.id.lesheng_robot_name));
    }

    @Test
    public void resetAndRemoveEachTakeTheRobotOutOfTheHomeAndTheList() {
        DeviceBean first = placeRobot();
        DeviceBean second = placeRobot();
        DeviceBean third = placeRobot();
        openRobot(0);
        // Resets the first robot from its page's toolbar; after the confirm it is gone from the
        // data instance, the list is down to two, and the current robot in preferences moves to
        // second.
        click(R.id.toolbar_right);
        confirm();
        assertEquals(home.getString(R.string.ty_control_panel_factory_reset_succ), ShadowToast.getTextOfLatestToast());
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(first.getDevId()));
        assertEquals(2, list(R.id.lesheng_robot_recycle).getAdapter().getItemCount());
        assertEquals(second.getName(), text(row(0), R.id.lesheng_robot_name));
        assertEquals(second.getDevId(), PreferencesUtil.getString("current_robot_deivice_id"));

        // The first robot is gone, so row 1 is now the third robot; deleting it leaves only second
        // in the home.
        row(1).performClick();
        settle();
        click(R.id.lesheng_tv_delete_robot);
        confirm();
        assertEquals(home.getString(R.string.device_has_unbinded), ShadowToast.getTextOfLatestToast());
        assertEquals(Collections.singletonList(second), TuyaHomeSdk.getDataInstance().getHomeBean(homeId).getDeviceList());
        assertEquals(1, list(R.id.lesheng_robot_recycle).getAdapter().getItemCount());
        assertNull(TuyaHomeSdk.getDataInstance().getDeviceBean(third.getDevId()));
        // Every subscriber took the reload events: the bus logs none that failed.
        assertEquals(Collections.emptyList(), ShadowLog.getLogsForTag("Event"));
    }

    @Test
    public void appClosedBeforeTheCloudAnswersTheRobotScreens() {
        placeRobot();
        placeRobot();
        // Resets the first robot, then deletes the next one in row 0, closing the app each time
        // while the request is in flight; both still complete and leave the home empty.
        for (int action : new int[]{R.id.toolbar_right, R.id.lesheng_tv_delete_robot}) {
            openRobot(0);
            click(action);
            confirmAndCloseTheApp();
        }
        assertEquals(Collections.emptyList(), TuyaHomeSdk.getDataInstance().getHomeBean(homeId).getDeviceList());

        DeviceBean offline = placeRobot();
        cloud.setOnline(offline.getDevId(), false);
        openRobot(0);
        // The quiet switch of an offline robot is tapped and the app closed before any answer; dp
        // 111 must still read false and nothing may throw.
        top().findViewById(R.id.lesheng_sb_quiet).performClick();
        closeApp();
        settle();
        assertEquals(false, offline.getDps().get("111"));

        openRobot(0);
        // Last, the side brush reset is confirmed and the app closed at once; this step only
        // checks that nothing throws.
        click(R.id.lesheng_tv_material_life_item);
        click(R.id.side_brush_layout);
        tapRightIcon();
        confirmAndCloseTheApp();
    }

    @Test
    public void firmwareListsTheVersionsAndANewerOneOpensTheUpdate() {
        DeviceBean robot = placeRobot();
        openRobot(0);
        click(R.id.lesheng_tv_firmware_upgrades_item);
        // With latestFirmware at 1.0.0, both versions read 1.0.0 after their titles.
        assertEquals(home.getString(R.string.ty_wifi_version_title) + " 1.0.0", text(R.id.lesheng_tv_wifi_version));
        assertEquals(home.getString(R.string.ty_mcu_vertion_title) + " 1.0.0", text(R.id.lesheng_tv_mcu_version));

        // Two backs leave the firmware page and the robot page for the list; reopening the robot
        // after latestFirmware is raised shows the new-version text.
        back();
        back();
        cloud.latestFirmware = "1.1.0";
        row(0).performClick();
        settle();
        assertEquals(home.getString(R.string.ty_fireware_new_version), text(R.id.lesheng_tv_firmware_upgrades));
        click(R.id.lesheng_tv_firmware_upgrades_item);
        confirm();
        Intent update = started();
        // The confirm starts the OTA progress activity, with this robot's id in the devId extra.
        assertEquals(OtaUpdateProgressActivity.class.getName(), update.getComponent().getClassName());
        assertEquals(robot.getDevId(), update.getStringExtra("devId"));
    }

    @Test
    public void firmwareUpdateOfAnOfflineRobotFailsAndCanBeTriedAgain() {
        DeviceBean robot = placeRobot();
        cloud.latestFirmware = "1.1.0";
        cloud.setOnline(robot.getDevId(), false);
        openRobot(0);
        click(R.id.lesheng_tv_firmware_upgrades_item);
        confirm();
        // While the robot is offline, the confirm only shows the network error toast and starts
        // nothing.
        assertEquals(home.getString(R.string.equipment_network_error), ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // Back online, the same steps start the update, so the failure left nothing that blocks a
        // retry.
        cloud.setOnline(robot.getDevId(), true);
        settle();
        click(R.id.lesheng_tv_firmware_upgrades_item);
        confirm();
        assertEquals(OtaUpdateProgressActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void consumablesWearWhileCleaningAndAResetMakesThePartFull() {
        DeviceBean robot = placeRobot();
        openRobot(0);
        click(R.id.lesheng_tv_material_life_item);
        View sideBrush = top().findViewById(R.id.side_brush_layout);
        // New parts show 100%, and the main brush's remaining time is expected to be 300 hours.
        assertEquals("100%", text(sideBrush, R.id.remain_tv));
        assertEquals("300 " + home.getString(R.string.material_life_hour) + " " + home.getString(R.string.string_remaining),
                text(top().findViewById(R.id.main_brush_layout), R.id.remind_time));

        // One true then false publish on dp 2 takes every part from 100% to 99%.
        publish(robot, "{\"2\":true}");
        publish(robot, "{\"2\":false}");
        assertEquals("99%", text(sideBrush, R.id.remain_tv));
        assertEquals("99%", text(top().findViewById(R.id.mop_layout), R.id.remain_tv));
        assertEquals("99%", text(top().findViewById(R.id.filter_layout), R.id.remain_tv));
        assertEquals("99%", text(top().findViewById(R.id.main_brush_layout), R.id.remain_tv));

        sideBrush.performClick();
        settle();
        assertEquals("99%", text(R.id.remain_tv));
        // On the side brush's own page, the right icon and its confirm reset the part: dp 7 is
        // written as 100 and the page shows 100%.
        tapRightIcon();
        confirm();
        assertEquals(100, robot.getDps().get("7"));
        assertEquals("100%", text(R.id.remain_tv));

        // Buy now loads the side_brush_url string into the page's WebView.
        click(R.id.buy_now);
        assertEquals(home.getString(R.string.side_brush_url), shadowOf((android.webkit.WebView) top().findViewById(R.id.hybridWebView)).getLastLoadedUrl());
    }

    @Test
    public void partScreenLeftBehindHearsNoMoreWear() {
        DeviceBean robot = placeRobot();
        openRobot(0);
        click(R.id.lesheng_tv_material_life_item);
        top().findViewById(R.id.side_brush_layout).performClick();
        settle();
        // The side brush page is opened and left before the wear arrives; the parts list on top
        // still takes the update, and the closed page must not get in the way.
        back();
        publish(robot, "{\"2\":true}");
        publish(robot, "{\"2\":false}");
        assertEquals("99%", text(top().findViewById(R.id.side_brush_layout), R.id.remain_tv));
    }

    @Test
    public void errorsListTheFaultTextsPageAtTheEndAndClear() {
        DeviceBean robot = placeRobot();
        // 51 fault reports: the first is 4 and the rest are 1.
        int[] faults = new int[51];
        Arrays.fill(faults, 1);
        faults[0] = 4;
        reportFaults(robot, faults);
        openRobot(0);
        click(R.id.lesheng_tv_errors);
        List<String> texts = errorTexts();
        // The screen first shows 50 texts in report order, with fault 4's cliff text on top, so
        // the faults load in pages of 50.
        assertEquals(50, texts.size());
        assertEquals(home.getString(R.string.ty_device_fault_cliff), texts.get(0));

        RecyclerView list = list(R.id.error_list);
        // Drags up until the list cannot scroll further, which loads the next page; then there are
        // 51 texts, the last being fault 1's ty_device_fault_whl text.
        while (list.canScrollVertically(1)) {
            drag(list, 400, 100);
        }
        texts = errorTexts();
        assertEquals(51, texts.size());
        assertEquals(home.getString(R.string.ty_device_fault_whl), texts.get(50));
        // One more drag at the end finds nothing: a no-more toast shows and no loading dialog is
        // left open.
        drag(list, 400, 100);
        assertEquals(home.getString(R.string.lesheng_no_more), ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingDialog.isShowing());

        // The right icon clears the faults: the empty error page shows and the list hides.
        tapRightIcon();
        assertEquals(View.VISIBLE, top().findViewById(R.id.error_page).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void faultValueWithNoTextIsLeftOut() {
        placeRobot();
        DeviceBean robot = placeRobot();
        // Of 2, 2048 and 0, only 2 has a text (ty_device_fault_imp); the others give no row. The
        // faults belong to the second robot, so its page, opened through row 1, reads its own
        // faults.
        reportFaults(robot, 2, 2048, 0);
        openRobot(1);
        click(R.id.lesheng_tv_errors);
        assertEquals(Collections.singletonList(home.getString(R.string.ty_device_fault_imp)), errorTexts());
    }
}
