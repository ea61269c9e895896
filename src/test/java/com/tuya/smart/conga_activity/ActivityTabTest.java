/*
 * Robolectric tests of the home screen's activity tab, which shows the cleaning history of one
 * robot in one home owned by a freshly signed-up user. Records arise in two ways: clean() turns
 * the robot's data point 2 on and off around a stretch of main-looper time, and record() appends a
 * record straight into the cloud's per-device list. The helpers reach rows by scrolling the
 * RecyclerView and read them as "date" or "area/time" strings. They delete through synthesized
 * swipe and tap events followed by the confirm dialog. Each UI step is followed by settle() before
 * the test asserts.
 */
package com.tuya.smart.conga_activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.HomeActivity;
import unnamed.LoadingDialog;
import unnamed.R;
import unnamed.TestUsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.TestUsers.laidOut;
import static unnamed.TestUsers.settle;
import static unnamed.TestUsers.shownView;
import static unnamed.TestUsers.signUp;

@RunWith(RobolectricTestRunner.class)
public class ActivityTabTest {
    private StandInCloud cloud;
    private DeviceBean robot;
    private HomeActivity home;

    @Before
    public void setUp() {
        signUp("ana@mail.example", "secret1");
        cloud = StandInCloud.get();
        cloud.latestFirmware = "1.0.0";
        long homeId = cloud.addHome("Home");
        robot = cloud.addRobot(homeId, RuntimeEnvironment.getApplication().getString(R.string.base_ty_product_id));
    }

    private void publish(String dps) {
        TestUsers.publish(robot.getDevId(), dps);
        settle();
    }

    /** The robot cleans for the minutes, 1.5 m² a minute, then stops. */
    private void clean(int minutes) {
        // By the stated rate, clean(12) gives an 18/12 row and clean(5) a 7/5 row, with 7.5 m²
        // shown as 7.
        publish("{\"2\":true}");
        ShadowLooper.idleMainLooper(minutes, TimeUnit.MINUTES);
        publish("{\"2\":false}");
    }

    private void openTab() {
        home = TestUsers.openTab(2);
    }

    private RecyclerView list() {
        return laidOut((RecyclerView) home.findViewById(R.id.srv_activity));
    }

    private View row(int position) {
        ((RecyclerView) home.findViewById(R.id.srv_activity)).scrollToPosition(position);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The rows as shown: a date, or area/time of a record. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++) {
            View row = row(i);
            // Day headers are plain TextViews holding the date; record rows are layouts with area
            // and time fields, read here as, for example, "45/30".
            rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
                    : text(row, R.id.tv_area_value) + "/" + text(row, R.id.tv_time_value));
        }
        return rows;
    }

    private View visible(int id) {
        return shownView(home, id);
    }

    private static String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return format.format(new Date());
    }

    /**
     * Taps the positive button of the most recent dialog, which must be an AlertDialog or the cast
     * fails.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The pull's end: the spinner's animation, which hands over to the listener, needs drawn frames. */
    private void pullToRefresh() throws Exception {
        // This reads the private field mListener by reflection, so if the field is renamed in
        // SwipeRefreshLayout, getDeclaredField throws NoSuchFieldException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(home.findViewById(R.id.swipeLayout))).onRefresh();
        settle();
    }

    private static void swipe(View view, float y) {
        long now = SystemClock.uptimeMillis();
        // One leftward drag at a fixed height: x goes 1000, 750, 500 over 30 ms, a 500 px move
        // that opens the row's swipe menu.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1000, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 750, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 500, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 500, y, 0));
        settle();
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Swipes the row open and taps its delete button. */
    private void swipeDelete(int position) {
        View row = row(position);
        // The row's vertical centre in the list's coordinates, so that the swipe and the tap hit
        // this row; x 1050 lands on the delete button the swipe uncovered.
        float y = (row.getTop() + row.getBottom()) / 2f;
        swipe(list(), y);
        tap(list(), 1050, y);
    }

    @Test
    public void historyListsRecordsNewestFirstAndFollowsTheRobot() throws Exception {
        clean(12);
        clean(30);
        openTab();
        // Newest first: the 30-minute cleaning, 45 m², comes before the 12-minute one, 18 m²,
        // under a single header for today.
        assertEquals("[" + today() + ", 45/30, 18/12]", rows().toString());

        // A cleaning that finishes while the tab is open adds its 7/5 row at the top without a
        // refresh.
        clean(5);
        assertEquals("[" + today() + ", 7/5, 45/30, 18/12]", rows().toString());

        // The cloud's list is in shown order, so index 0 is the 7/5 record; after it is removed
        // there, a pull to refresh drops its row.
        cloud.records.get(robot.getDevId()).remove(0);
        pullToRefresh();
        assertEquals("[" + today() + ", 45/30, 18/12]", rows().toString());
    }

    @Test
    public void deleteOneRecordFromItsSwipeMenu() {
        clean(12);
        clean(30);
        openTab();
        // Position 1 is the newest record, 45/30, so 18/12 stays both in the cloud and on screen.
        swipeDelete(1);
        confirm();
        assertEquals(1, cloud.records.get(robot.getDevId()).size());
        assertEquals("[" + today() + ", 18/12]", rows().toString());
    }

    @Test
    public void clearAllRecords() {
        clean(12);
        clean(30);
        openTab();
        visible(R.id.tv_del).performClick();
        settle();
        confirm();
        assertTrue(cloud.records.get(robot.getDevId()).isEmpty());
        assertEquals(View.VISIBLE, home.findViewById(R.id.list_background_tip).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.srv_activity).getVisibility());
    }

    /**
     * Native graphics make Canvas draws reach the bitmap's pixels, so the point map can be checked
     * for drawn points; in Robolectric's legacy graphics mode the pixels would stay empty.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recordDetailShowsTheCleaningAndItsMapAndDeletes() {
        // Reported before any cleaning, these values are what the detail shows as "Turbo" and
        // "Low".
        cloud.report(robot.getDevId(), new HashMap<String, Object>() {{
            put("14", "3");
            put("101", "1");
        }});
        // Data point 3 set to "Edges" appears in the detail as the edge-mode string.
        publish("{\"3\":\"Edges\"}");
        clean(12);
        clean(30);
        openTab();
        // Position 2 is the older, 12-minute record; clicking it opens its detail, which holds the
        // map view.
        row(2).performClick();
        settle();
        View detail = (View) visible(R.id.mapview).getParent();
        assertEquals(today(), text(detail, R.id.tv_date));
        assertEquals("18", text(detail, R.id.tv_area_value));
        assertEquals("12", text(detail, R.id.tv_time_value));
        assertEquals("Turbo", text(detail, R.id.tv_eco));
        assertEquals("Low", text(detail, R.id.tv_drop));
        assertEquals(home.getString(R.string.ty_control_mode_edge), text(detail, R.id.tv_mode));
        // Layer 1 of the map image's LayerDrawable holds the bitmap of the points.
        Bitmap points = ((BitmapDrawable) ((LayerDrawable) ((ImageView) visible(R.id.mapview).findViewById(R.id.iv_point_map)).getDrawable()).getDrawable(1)).getBitmap();
        int drawn = 0;
        // Every second pixel in each direction is sampled, and any non-zero pixel counts as a
        // drawn point.
        for (int x = 0; x < points.getWidth(); x += 2) {
            for (int y = 0; y < points.getHeight(); y += 2) {
                drawn += points.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        assertTrue(drawn > 0);

        // The detail's delete removes only the record on show, 18/12, and leaves 45/30.
        visible(R.id.tv_del).performClick();
        settle();
        confirm();
        assertEquals(1, cloud.records.get(robot.getDevId()).size());
        assertEquals("[" + today() + ", 45/30]", rows().toString());
    }

    private void record(String date, int minutes, int squareMetres) {
        JSONObject dp = new JSONObject();
        // The value is the day, fixed digits, then minutes and square metres in three digits each,
        // then more digits. Minutes 30 and 40 m² give "030040", which the tab shows as 40/30.
        dp.put("15", date + "0930" + String.format(Locale.US, "%03d%03d%05d111", minutes, squareMetres, 99));
        JSONObject record = new JSONObject();
        // Day plus minutes keeps each uuid distinct across the records a single test makes.
        record.put("uuid", date + minutes);
        record.put("dps", Collections.singletonList(dp));
        // The device may have no list before its first record, so the list is made on demand, and
        // records join its end.
        if (!cloud.records.containsKey(robot.getDevId())) {
            cloud.records.put(robot.getDevId(), new ArrayList<JSONObject>());
        }
        cloud.records.get(robot.getDevId()).add(record);
    }

    @Test
    public void aHeaderHasNoDeleteAndGoesWithTheLastRecordOfItsDay() {
        clean(12);
        // Appended after today's cleaning, this record shows last, under its own day header.
        record("20261201", 30, 40);
        openTab();
        assertEquals("[" + today() + ", 18/12, 2026-12-01, 40/30]", rows().toString());
        Dialog before = ShadowDialog.getLatestDialog();
        View header = row(2);
        swipe(list(), (header.getTop() + header.getBottom()) / 2f);
        // A header stays put under the swipe, so no delete button appears for it.
        assertEquals(0f, header.getTranslationX(), 0);
        tap(list(), 1050, (header.getTop() + header.getBottom()) / 2f);
        // The latest dialog is unchanged, so the tap opened no confirmation.
        assertEquals(before, ShadowDialog.getLatestDialog());

        swipeDelete(1);
        confirm();
        // Deleting today's only record also removes today's header.
        assertEquals("[2026-12-01, 40/30]", rows().toString());
    }

    @Test
    public void noRecordsShowTheEmptyState() {
        openTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.list_background_tip).getVisibility());
        assertEquals(home.getString(R.string.lesheng_activity_empty_title), text(home.findViewById(R.id.list_background_tip), R.id.tv_none_content));
        assertEquals(View.GONE, home.findViewById(R.id.tv_del).getVisibility());
    }

    /** Scrolls the list to its last row and drags on past it. */
    private void scrollToTheEnd() {
        RecyclerView list = home.findViewById(R.id.srv_activity);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        long now = SystemClock.uptimeMillis();
        // The list already shows its last row, so this slow 100 px upward drag over 1.5 s can only
        // pull past the end, which asks for the next page.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, 100, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_MOVE, 100, 200, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 1500, MotionEvent.ACTION_UP, 100, 200, 0));
        settle();
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPage() {
        // Records 1–15 fall on one day and 16–31 on the day before. The first page holds 30
        // records, 1 to 30, so 30 records plus 2 headers make 32 rows.
        for (int i = 1; i <= 31; i++) {
            record(i <= 15 ? "20261202" : "20261201", i, i);
        }
        openTab();
        assertEquals(32, list().getAdapter().getItemCount());
        scrollToTheEnd();
        // Record 31 belongs to a day already shown, so the next page adds one row and no header.
        assertEquals(33, list().getAdapter().getItemCount());
        assertEquals("31/31", rows().get(32));
    }

    @Test
    public void afterADeleteTheNextPageStartsWithTheFirstRecordNotShown() {
        for (int i = 1; i <= 32; i++) {
            // Records 1–29 fall on one day, 30 alone on the day before, and 31 and 32 on the
            // earliest day. Page one is a header, 29 records, a header and record 30: 32 rows.
            record(i <= 29 ? "20261203" : i == 30 ? "20261202" : "20261201", i, i);
        }
        openTab();
        // Position 31 is record 30, the only record of its day, so its header goes too and 30 rows
        // remain.
        swipeDelete(31);
        confirm();
        assertEquals(30, rows().size());
        assertEquals("29/29", rows().get(29));
        scrollToTheEnd();
        // After the delete, record 31 sits at the cloud's index 29, so the next page must begin
        // there and bring the earliest day's header, then records 31 and 32.
        assertEquals("[2026-12-01, 31/31, 32/32]", rows().subList(30, 33).toString());
        assertEquals(33, rows().size());
    }

    @Test
    public void aFailedDeleteOrClearShowsTheCloudsMessage() {
        clean(12);
        openTab();
        // Once the user is logged out, both the single delete and the clear fail. The toast
        // carries the cloud's message, the loading dialog is gone, and nothing is deleted.
        TestUsers.logOut();
        swipeDelete(1);
        confirm();
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingDialog.isShowing());
        visible(R.id.tv_del).performClick();
        settle();
        confirm();
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
        assertFalse(LoadingDialog.isShowing());
        assertEquals(1, cloud.records.get(robot.getDevId()).size());
        assertEquals("[" + today() + ", 18/12]", rows().toString());
    }
}
