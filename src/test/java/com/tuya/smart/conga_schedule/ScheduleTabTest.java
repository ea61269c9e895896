/*
 * Drives the schedule tab of the home screen against the cloud object from StandInCloud. Each test
 * seeds timers into cloud.timers, opens the tab and acts on the list rows or the add/edit screen.
 * It then checks both the saved timer JSON and what the rows show. The helpers hide the lookups:
 * visible finds a shown view in home, click and save act and then settle, and row reads a laid-out
 * list holder. Loop strings put Sunday first, so "0101000" means Monday and Wednesday.
 */
package com.tuya.smart.conga_schedule;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import unnamed.HomeActivity;
import unnamed.R;
import unnamed.TestUsers;
import unnamed.WheelDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.TestUsers.laidOut;
import static unnamed.TestUsers.settle;
import static unnamed.TestUsers.shownView;
import static unnamed.TestUsers.signUp;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTabTest {
    private StandInCloud cloud;
    private DeviceBean robot;
    private HomeActivity home;

    @Before
    public void setUp() {
        signUp("ana@mail.example", "secret1");
        cloud = StandInCloud.get();
        long homeId = cloud.addHome("Home");
        // The robot's product id comes from the base_ty_product_id resource, so the tab treats it
        // as the device kind it is built for.
        robot = cloud.addRobot(homeId, RuntimeEnvironment.getApplication().getString(R.string.base_ty_product_id));
        use24Hours(true);
    }

    private static void use24Hours(boolean on) {
        // Android's DateFormat.is24HourFormat reads this setting, so it decides whether times show
        // as "08:30" or as "AM 8:30".
        Settings.System.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.TIME_12_24, on ? "24" : "12");
    }

    /**
     * Seeds one timer under id in cloud.timers, tied to the robot through bizId. Every seeded
     * timer carries the same value string, which the rows render as "Auto  Eco  High  ".
     */
    private void timer(String id, String time, String loops, int status) {
        JSONObject timer = new JSONObject();
        timer.put("timerId", id);
        timer.put("bizId", robot.getDevId());
        timer.put("time", time);
        timer.put("loops", loops);
        timer.put("status", status);
        timer.put("value", "{\"104\":\"auto\",\"14\":\"1\",\"101\":\"3\"}");
        cloud.timers.put(id, timer);
    }

    /**
     * Opens a new home on tab 1 and replaces home; calling it again after seeding is what makes
     * the list load the new timers.
     */
    private void openTab() {
        home = TestUsers.openTab(1);
    }

    private RecyclerView list() {
        return laidOut((RecyclerView) home.findViewById(R.id.lv_clock_time));
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no bound holder, so this
     * only works on the laid-out list from list().
     */
    private View row(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no such view is shown, which the limit test uses to prove the editor never
     * opened.
     */
    private View visible(int id) {
        return shownView(home, id);
    }

    private void click(int id) {
        visible(id).performClick();
        settle();
    }

    /**
     * Fires the toolbar's save action directly, then lets the cloud call and the screen change
     * finish.
     */
    private void save() {
        ((Toolbar) visible(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_menu_save, 0);
        settle();
    }

    /**
     * Fails unless exactly one timer exists, so the first value is always the timer under test.
     */
    private JSONObject onlyTimer() {
        assertEquals(1, cloud.timers.size());
        return cloud.timers.values().iterator().next();
    }

    @Test
    public void listShowsTheRobotsTimersOrTheEmptyTip() {
        openTab();
        assertTrue(visible(R.id.list_background_tip).isShown());
        assertEquals(home.getString(R.string.lesheng_timer_empty_title), text(visible(R.id.list_background_tip), R.id.tv_none_content));

        // "0111110", with Sunday first, sets Monday to Friday, hence "Repeat Weekdays"; status 0
        // leaves the row switch unchecked.
        timer("1", "08:30", "0111110", 0);
        openTab();
        View row = row(0);
        assertEquals("08:30", text(row, R.id.tv_time));
        assertEquals("Repeat Weekdays", text(row, R.id.tv_loops));
        assertEquals("Auto  Eco  High  ", text(row, R.id.tv_desc));
        assertEquals(false, ((SwitchButton) row.findViewById(R.id.sb_timer)).isChecked());
        assertEquals(View.GONE, home.findViewById(R.id.list_background_tip).getVisibility());
    }

    private void pick(int id, int value) {
        ((NumberPicker) visible(id)).setValue(value);
    }

    /** Opens the wheel of the option row and turns it down by the steps. */
    private void chooseOption(int row, int steps) {
        RecyclerView options = (RecyclerView) visible(R.id.rv_add_alarm_list);
        // Measuring at 1080 wide and at most 1920 high, then laying out, binds the option rows, so
        // the holder at row exists to click.
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, options.getMeasuredHeight());
        options.findViewHolderForAdapterPosition(row).itemView.performClick();
        settle();
        WheelDialog wheel = (WheelDialog) ShadowDialog.getLatestDialog();
        // Each down-arrow click turns the wheel by one entry before done confirms it.
        for (int i = 0; i < steps; i++) {
            wheel.findViewById(R.id.view_arrow_down).performClick();
        }
        wheel.findViewById(R.id.tv_done).performClick();
        settle();
    }

    @Test
    public void addASchedule() {
        openTab();
        click(R.id.iv_add);
        // Hour 7 and minute 5 are saved zero-padded as "07:05".
        pick(R.id.np_hour, 7);
        pick(R.id.np_minute, 5);
        chooseOption(0, 1);
        chooseOption(1, 3);
        save();

        JSONObject saved = onlyTimer();
        assertEquals("07:05", saved.getString("time"));
        assertEquals(JSONObject.parseObject("{\"104\":\"random\",\"14\":\"3\",\"101\":\"0\"}"), JSONObject.parseObject(saved.getString("value")));
        // With no repeat days chosen, loops is saved as all zeros, which the row shows as "Once".
        assertEquals("0000000", saved.getString("loops"));
        View row = row(0);
        assertEquals("07:05", text(row, R.id.tv_time));
        assertEquals("Once", text(row, R.id.tv_loops));
        assertEquals("Water off  Turbo  Random  ", text(row, R.id.tv_desc));
    }

    @Test
    public void newScheduleOnARobotInAnotherTimeZoneWarnsAndStartsAtTheCurrentTime() {
        // Picks a zone that is never the default one: New York when the default is Tokyo,
        // otherwise Tokyo.
        robot.setTimezoneId(TimeZone.getDefault().getID().equals("Asia/Tokyo") ? "America/New_York" : "Asia/Tokyo");
        openTab();
        click(R.id.iv_add);
        assertTrue(visible(R.id.tv_gcm_tip).isShown());
        // The pickers should start at the phone's current hour and minute, read here as "HH:mm" in
        // the default zone.
        String[] now = new SimpleDateFormat("HH:mm").format(new Date()).split(":");
        assertEquals(Integer.parseInt(now[0]), ((NumberPicker) visible(R.id.np_hour)).getValue());
        assertEquals(Integer.parseInt(now[1]), ((NumberPicker) visible(R.id.np_minute)).getValue());
    }

    @Test
    public void editASchedule() {
        // "0000001" sets only the last day, Saturday, so the repeat row reads "Sat".
        timer("1", "08:30", "0000001", 1);
        openTab();
        row(0).performClick();
        settle();
        assertEquals(8, ((NumberPicker) visible(R.id.np_hour)).getValue());
        assertEquals(30, ((NumberPicker) visible(R.id.np_minute)).getValue());
        assertEquals("Sat", text(visible(R.id.rl_add_alarm_repeat_layout), R.id.tv_add_alarm_repeat_setting));
        pick(R.id.np_hour, 9);
        chooseOption(0, 1);
        save();

        JSONObject saved = onlyTimer();
        // The timerId stays "1", so editing updates the timer in place rather than adding a second
        // one.
        assertEquals("1", saved.getString("timerId"));
        assertEquals("09:30", saved.getString("time"));
        assertEquals("random", JSONObject.parseObject(saved.getString("value")).getString("104"));
        // Only option row 0 was turned, so key 101 keeps its seeded "3".
        assertEquals("3", JSONObject.parseObject(saved.getString("value")).getString("101"));
        assertEquals("09:30", text(row(0), R.id.tv_time));
    }

    @Test
    public void chooseRepeatDays() {
        openTab();
        click(R.id.iv_add);
        click(R.id.rl_add_alarm_repeat_layout);
        ListView days = (ListView) visible(R.id.lv_choose_clock_day);
        // The day list starts on Monday, so list index 0 is Monday, 2 is Wednesday and 6 is
        // Sunday.
        assertEquals("Monday", ((TextView) days.getAdapter().getView(0, null, days).findViewById(R.id.tv_weekday)).getText().toString());
        days.performItemClick(days.getAdapter().getView(0, null, days), 0, 0);
        days.performItemClick(days.getAdapter().getView(2, null, days), 2, 2);
        days.performItemClick(days.getAdapter().getView(6, null, days), 6, 6);
        // A second click on Sunday toggles it back off, leaving Monday and Wednesday.
        days.performItemClick(days.getAdapter().getView(6, null, days), 6, 6);
        // Back leaves the day list and returns to the editor with the choice applied.
        home.onBackPressed();
        settle();
        assertEquals("Mon Wed", text(visible(R.id.rl_add_alarm_repeat_layout), R.id.tv_add_alarm_repeat_setting));
        save();
        // Sunday-first order puts Monday at index 1 and Wednesday at index 3, giving "0101000".
        assertEquals("0101000", onlyTimer().getString("loops"));
        assertEquals("Repeat Mon Wed", text(row(0), R.id.tv_loops));
    }

    /**
     * Sends down, two moves and up, 10 ms apart and at a fixed y, so the view sees a horizontal
     * drag from fromX to toX.
     */
    private static void swipe(View view, float fromX, float toX, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, toX, y, 0));
        settle();
    }

    @Test
    public void deleteAScheduleFromItsSwipeMenu() {
        timer("1", "08:30", "0000000", 1);
        timer("2", "09:30", "0000000", 1);
        openTab();
        RecyclerView list = list();
        View second = row(1);
        // Uses the vertical middle of the second row, so both gestures land on it.
        float y = (second.getTop() + second.getBottom()) / 2f;
        // Dragging left from x 1000 to 500 opens that row's swipe menu.
        swipe(list, 1000, 500, y);
        // A zero-length swipe acts as a tap at x 1050, on the menu now showing at the right edge.
        swipe(list, 1050, 1050, y);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the confirm list carries out the delete.
        confirm.getListView().performItemClick(null, 0, 0);
        settle();
        assertEquals("[1]", cloud.timers.keySet().toString());
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("08:30", text(row(0), R.id.tv_time));
    }

    @Test
    public void switchTurnsAScheduleOffAndOn() {
        timer("1", "08:30", "0000000", 1);
        openTab();
        // Each switch click flips the status in the cloud: seeded as 1, then 0, then 1 again.
        row(0).findViewById(R.id.sb_timer).performClick();
        settle();
        assertEquals(0, onlyTimer().getIntValue("status"));
        row(0).findViewById(R.id.sb_timer).performClick();
        settle();
        assertEquals(1, onlyTimer().getIntValue("status"));
    }

    @Test
    public void noMoreThanThirtySchedules() {
        // Thirty seeded timers reach the limit, so add shows the timer_add_out_limited dialog
        // instead of the editor.
        for (int i = 0; i < 30; i++) {
            timer(String.valueOf(i), "08:30", "0000000", 1);
        }
        openTab();
        click(R.id.iv_add);
        AlertDialog limit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.timer_add_out_limited), ((TextView) limit.findViewById(android.R.id.message)).getText().toString());
        assertEquals(null, visible(R.id.np_hour));
    }

    @Test
    public void twelveHourPhoneShowsAndSavesAmPm() {
        use24Hours(false);
        timer("1", "00:15", "0000000", 1);
        timer("2", "13:05", "0000000", 1);
        openTab();
        // On a 12-hour clock, 00:15 shows as "AM 12:15" and 13:05 as "PM 1:05".
        assertEquals("AM 12:15", text(row(0), R.id.tv_time));
        assertEquals("PM 1:05", text(row(1), R.id.tv_time));

        row(1).performClick();
        settle();
        assertEquals(View.VISIBLE, visible(R.id.np_meridiem).getVisibility());
        // In 12-hour mode the hour picker holds 1 for 13:00, with the meridiem picker shown beside
        // it.
        assertEquals(1, ((NumberPicker) visible(R.id.np_hour)).getValue());
        // Hour 12 in the afternoon is noon, so 13:05 is saved as "12:05".
        pick(R.id.np_hour, 12);
        save();
        assertEquals("12:05", cloud.timers.get("2").getString("time"));
    }

    @Test
    public void repeatLabelForEachPattern() {
        // Sunday first: all zeros is "Once" and all ones "Every day". Monday to Friday is "Repeat
        // Weekdays", and Sunday with Saturday is "Repeat Weekend". Other sets list their days, so
        // "1010000" gives "Repeat Sun Tue".
        String[] loops = {"0000000", "1111111", "0111110", "1000001", "1010000"};
        for (int i = 0; i < loops.length; i++) {
            timer(String.valueOf(i), "08:30", loops[i], 1);
        }
        openTab();
        String[] labels = {"Once", "Every day", "Repeat Weekdays", "Repeat Weekend", "Repeat Sun Tue"};
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], text(row(i), R.id.tv_loops));
        }
    }

    @Test
    public void failedSaveShowsTheCloudsMessage() {
        openTab();
        click(R.id.iv_add);
        // Logging out after the editor has opened makes the save fail. The cloud's message then
        // shows as a toast, nothing is stored and the editor stays open.
        TestUsers.logOut();
        save();
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
        assertTrue(cloud.timers.isEmpty());
        assertTrue(visible(R.id.np_hour).isShown());
    }
}
