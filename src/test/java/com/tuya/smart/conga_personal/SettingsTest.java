/*
 * Checks the personal tab's Settings screen under Robolectric: the values its rows show, what each
 * switch changes, clearing the cache, choosing a language and relaunching, the About page and the
 * time zone picker. Each test signs up in setUp and opens Settings through openSettings, and row()
 * finds rows by their title text across the screen's three setting lists. Every step ends in
 * idle(), so main-looper work has run before the asserts. Cache clearing also needs
 * waitForTheExecutor, because that work runs on the executor rather than on the main thread.
 */
package com.tuya.smart.conga_personal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.conga_login.activity.LoginActivity;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.push.api.CrashReportService;
import com.tuyasmart.stencil.base.activity.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import unnamed.App;
import unnamed.HomeActivity;
import unnamed.LoadingDialog;
import unnamed.R;
import unnamed.ServiceManager;
import unnamed.TestSounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestUsers.idle;
import static unnamed.TestUsers.signUp;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends PersonalTab {

    @Before
    public void setUp() {
        signUp("ana@mail.example", "secret1");
    }

    /** Starts the app on the personal tab and opens its Settings row. */
    private void openSettings() {
        openPersonalTab();
        // top() returns the settings screen once this click has been handled.
        click(top().findViewById(R.id.lesheng_tv_setting));
    }

    private void tab(int index) {
        click(bar.getChildAt(index));
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** The settings row with the title. */
    private View row(int titleResId) {
        // Searches the three lists in order and matches each row's title text to the string; rows
        // not laid out and titles found nowhere give null.
        for (int list : new int[]{R.id.recycler_setting_feedback, R.id.recycler_setting_notify, R.id.recycler_setting_other}) {
            RecyclerView rows = top().findViewById(list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                if (home.getString(titleResId).equals(((TextView) row.findViewById(R.id.menu_list_title)).getText().toString())) {
                    return row;
                }
            }
        }
        return null;
    }

    private String subtitle(int titleResId) {
        return ((TextView) row(titleResId).findViewById(R.id.menu_list_sub_title)).getText().toString();
    }

    private CompoundButton switchOf(int titleResId) {
        return row(titleResId).findViewById(R.id.sb_subtitle);
    }

    /** The user flips the row's switch. */
    private void flip(int titleResId) {
        // toggle() changes the checked state directly, which fires the switch's change listener
        // without a click.
        switchOf(titleResId).toggle();
        idle();
    }

    private static void waitForTheExecutor() throws InterruptedException {
        // Queues a marker task on the executor and blocks until it runs, which the tests take to
        // mean the clearing task queued before it is done; idle then runs the main-thread work it
        // posted.
        final CountDownLatch done = new CountDownLatch(1);
        TuyaExecutor.getInstance().excutorDiscardPolicy(new Runnable() {
            @Override
            public void run() {
                done.countDown();
            }
        });
        done.await();
        idle();
    }

    private void openTimeZones() {
        click(row(R.string.ty_personalcenter_time_zone));
    }

    private void search(String text) {
        ((EditText) top().findViewById(R.id.et_search)).setText(text);
        idle();
    }

    private RecyclerView zones() {
        return top().findViewById(R.id.recycler_timezone);
    }

    @Test
    public void settingsShowTheRowsWithoutSendingSwitchChanges() {
        openSettings();
        assertEquals(TuyaHomeSdk.getUserInstance().getUser().getTimezoneId(), subtitle(R.string.ty_personalcenter_time_zone));
        assertEquals("1.0", subtitle(R.string.current_version));
        assertFalse(switchOf(R.string.setting_voice).isChecked());
        assertTrue(switchOf(R.string.set_news).isChecked());
        assertTrue(switchOf(R.string.personal_crash_report).isChecked());
        assertEquals("English", subtitle(R.string.setting_lang_title));
        assertTrue(row(R.string.menu_title_about).isShown());
        // No EventTracker message may start with "event setting_", so setting the switches to
        // their starting states must not send a change.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            assertFalse(item.msg, item.msg.startsWith("event setting_"));
        }
    }

    @Test
    public void voiceSwitchTurnsTheClickSoundOnAndOff() {
        // A robot is placed so the first tab has a layout_home to click, and TestSounds.record
        // collects the media players the app makes.
        StandInCloud.get().addRobot(StandInCloud.get().addHome("Home"), RuntimeEnvironment.getApplication().getString(R.string.base_ty_product_id));
        List<ShadowMediaPlayer> players = TestSounds.record();
        openSettings();
        flip(R.string.setting_voice);
        tab(0);
        click(home.findViewById(R.id.layout_home));
        // With the voice switch on, a click on the first tab must start a player.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        tab(bar.getChildCount() - 1);
        flip(R.string.setting_voice);
        tab(0);
        click(home.findViewById(R.id.layout_home));
        // Turned off again, the same click makes no second player, so the list stays at one.
        assertEquals(1, players.size());
    }

    @Test
    public void pushSwitchIsSavedInTheCloudForThisPhoneOrTurnsBack() {
        openSettings();
        flip(R.string.set_news);
        // Leaving Settings and opening it again reads the push switch back as off, so the change
        // was kept.
        home.onBackPressed();
        idle();
        click(top().findViewById(R.id.lesheng_tv_setting));
        assertFalse(switchOf(R.string.set_news).isChecked());

        // With no active network, flipping push back on fails and the switch turns back to off.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        flip(R.string.set_news);
        assertFalse(switchOf(R.string.set_news).isChecked());
    }

    @Test
    public void crashReportSwitchTurnsReportingOff() {
        openSettings();
        flip(R.string.personal_crash_report);
        // One flip must leave the crash report service, found through ServiceManager, disabled.
        assertFalse(((CrashReportService) ServiceManager.getInstance().findService(CrashReportService.class.getName())).isEnabled());
    }

    @Test
    public void clearCacheEmptiesTheFoldersAndShowsTheNewSize() throws Exception {
        // Writes a 2048-byte file under files/rn, so the cache has a non-zero size before Settings
        // opens.
        File rn = new File(RuntimeEnvironment.getApplication().getFilesDir(), "rn");
        rn.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(rn, "bundle.js"));
        out.write(new byte[2048]);
        out.close();
        openSettings();
        assertFalse("0 B".equals(subtitle(R.string.ty_cache_cleaner)));
        click(row(R.string.ty_cache_cleaner));
        // Clearing runs on the executor; afterwards the rn folder itself is gone and the row reads
        // 0 B.
        waitForTheExecutor();
        assertFalse(rn.exists());
        assertEquals("0 B", subtitle(R.string.ty_cache_cleaner));
    }

    @Test
    public void clearCacheWithNothingCached() throws Exception {
        openSettings();
        // With nothing cached the clear must still end, leaving no loading dialog and a size of 0
        // B.
        click(row(R.string.ty_cache_cleaner));
        waitForTheExecutor();
        assertFalse(LoadingDialog.isShowing());
        assertEquals("0 B", subtitle(R.string.ty_cache_cleaner));
    }

    @Test
    public void languageChoiceIsStoredAppliedAndTheAppRelaunches() {
        openSettings();
        click(row(R.string.setting_lang_title));
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks item 1 of the language dialog, which the test expects to be Spanish, stored as
        // TY_LANG 1.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        idle();
        assertEquals(1, StorageHelper.getIntValue("TY_LANG", 0));
        assertEquals("es", home.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The choice is applied to the application's configuration and followed by a HomeActivity
        // start with FLAG_ACTIVITY_CLEAR_TASK; the relaunched home's last tab reads "Yo".
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        HomeActivity relaunched = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        idle();
        ViewGroup tabs = relaunched.findViewById(R.id.home_tab_bar);
        assertEquals("Yo", ((TextView) tabs.getChildAt(tabs.getChildCount() - 1)).getText().toString());

        // A new start: the phone's language again, then the app's start; the stand-in cloud starts
        // empty, so the login page shows.
        RuntimeEnvironment.setQualifiers("en");
        ((App) RuntimeEnvironment.getApplication()).onCreate();
        // A new start must still use the stored language: the login button is in Spanish even
        // though the phone is set to en.
        HomeActivity started = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(started).getNextStartedActivity()).setup().get();
        assertEquals("Iniciar sesión", ((TextView) login.findViewById(R.id.login_btn)).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndGoesBack() {
        openSettings();
        click(row(R.string.menu_title_about));
        Intent next = shadowOf(home).getNextStartedActivity();
        Activity about = Robolectric.buildActivity(AboutActivity.class, next).setup().get();
        // The About page's content is a toolbar followed by a text; both are read by position
        // because they have no ids here.
        ViewGroup page = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        Toolbar toolbar = (Toolbar) page.getChildAt(0);
        assertEquals("About", toolbar.getTitle().toString());
        assertEquals("Robot Vacuum\nVersion 1.0", ((TextView) page.getChildAt(1)).getText().toString());
        // The navigation button is found as the toolbar's ImageButton child, and its click must
        // finish the page.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(about.isFinishing());
    }

    @Test
    public void chosenTimeZoneIsSavedAndShownInSettings() {
        openSettings();
        openTimeZones();
        // Over 400 zones before any search; the lower-case query "berlin" still leaves exactly
        // Europe/Berlin.
        assertTrue(zones().getAdapter().getItemCount() > 400);
        search("berlin");
        assertEquals(1, zones().getAdapter().getItemCount());
        View berlin = zones().getChildAt(0);
        assertEquals("Europe/Berlin", ((TextView) berlin.findViewById(R.id.tv_time)).getText().toString());
        // Tapping the zone saves it on the user and goes back to Settings, whose subtitle then
        // shows it.
        click(berlin);
        assertEquals("Europe/Berlin", TuyaHomeSdk.getUserInstance().getUser().getTimezoneId());
        assertEquals("Europe/Berlin", subtitle(R.string.ty_personalcenter_time_zone));
    }

    @Test
    public void searchWithNoMatchListsNothing() {
        openSettings();
        openTimeZones();
        search("Atlantis");
        assertEquals(0, zones().getAdapter().getItemCount());
    }

    @Test
    public void failedTimeZoneUpdateShowsItsMessage() {
        openSettings();
        openTimeZones();
        search("Berlin");
        // Removing the user makes the update fail; the toast shows the failure text as given, and
        // the picker stays shown.
        TuyaHomeSdk.getUserInstance().removeUser();
        click(zones().getChildAt(0));
        assertEquals("Please log in again--USER_SESSION_INVALID", ShadowToast.getTextOfLatestToast());
        assertTrue(zones().isShown());
    }
}
