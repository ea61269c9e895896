/*
 * Robolectric tests of the personal tab: each test signs up one account and opens the tab with
 * openPersonalTab, then clicks through the profile, nickname, password change, log-out, account
 * deletion, FAQ and voice-assistant pages. Views are found through top(), and the home field
 * serves for started intents and resources; both come from PersonalTab. After each click idle()
 * runs, so cloud answers have landed before the asserts. Results are checked on screen and also
 * against TuyaHomeSdk directly, for example by logging in through the SDK to prove which password
 * is current.
 */
package com.tuya.smart.conga_personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.conga_login.activity.LoginActivity;
import com.tuya.smart.conga_personal.activity.LeshengAsssistantsActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuyasmart.stencil.base.activity.BrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import unnamed.HomeActivity;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestUsers.idle;
import static unnamed.TestUsers.lastCode;
import static unnamed.TestUsers.signUp;

@RunWith(RobolectricTestRunner.class)
public class PersonalAccountTest extends PersonalTab {
    private static final String EMAIL = "ana@mail.example";

    @Before
    public void setUp() {
        signUp(EMAIL, "secret1");
        openPersonalTab();
    }

    private String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view of the current page, then runs queued work so the next page or the cloud's
     * answer is in place.
     */
    private void click(int id) {
        top().findViewById(id).performClick();
        idle();
    }

    private void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    /**
     * Presses the positive button of the newest dialog, so it must follow the click that opened
     * that dialog.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Unlike a null-returning helper, this throws a NullPointerException when nothing was started,
     * so it is used only where a start is expected.
     */
    private Class<?> started() throws Exception {
        Intent next = shadowOf(home).getNextStartedActivity();
        return Class.forName(next.getComponent().getClassName());
    }

    /**
     * Logs in through the SDK, bypassing any screen. The one-element array lets the anonymous
     * callback record success, while onError leaves it false; it is read after idle(), so a
     * callback still pending then would count as a failure.
     */
    private static boolean logsIn(String password) {
        final boolean[] in = {false};
        TuyaHomeSdk.getUserInstance().loginWithEmail("34", EMAIL, password, new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                in[0] = true;
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
        return in[0];
    }

    /** Opens the profile, then the code page of a password change, which mails a code. */
    private void openPasswordChange() {
        click(R.id.lesheng_tv_user_information);
        click(R.id.lesheng_tv_change_password);
    }

    /**
     * The code field is the edittext inside the cl_code layout, and tv_register submits it.
     */
    private void enterCode(String code) {
        ((EditText) top().findViewById(R.id.cl_code).findViewById(R.id.edittext)).setText(code);
        click(R.id.tv_register);
    }

    /**
     * Returns the shadow of the FAQ WebView, which records loaded URLs, headers, reloads and back
     * navigation for the asserts.
     */
    private ShadowWebView openFaq() {
        click(R.id.lesheng_tv_faq);
        return shadowOf((android.webkit.WebView) top().findViewById(R.id.hybridWebView));
    }

    @Test
    public void personalTabShowsTheAccount() {
        assertEquals(EMAIL, text(R.id.lesheng_tv_acount));
        assertEquals(home.getString(R.string.ty_profile_information), text(R.id.lesheng_tv_user_information));
    }

    @Test
    public void profileShowsEmailAndNickname() {
        click(R.id.lesheng_tv_user_information);
        assertEquals(EMAIL, text(R.id.lesheng_tv_edit_e_mail));
        assertEquals("ana", text(R.id.lesheng_tv_edit_nickname));
    }

    /**
     * The new nickname must show on the profile and also be held by the SDK user, so it is saved,
     * not only displayed.
     */
    @Test
    public void newNicknameIsSavedAndShownOnTheProfile() {
        click(R.id.lesheng_tv_user_information);
        click(R.id.lesheng_tv_edit_nickname);
        type(R.id.nickname_et, "Ana B");
        click(R.id.tv_right_color);
        assertEquals("Ana B", text(R.id.lesheng_tv_edit_nickname));
        assertEquals("Ana B", TuyaHomeSdk.getUserInstance().getUser().getNickName());
    }

    /**
     * Save is enabled while the field holds the current nickname and disabled once delete_btn
     * empties it.
     */
    @Test
    public void nicknameSaveIsDisabledWhenEmpty() {
        click(R.id.lesheng_tv_user_information);
        click(R.id.lesheng_tv_edit_nickname);
        assertTrue(top().findViewById(R.id.tv_right_color).isEnabled());
        click(R.id.delete_btn);
        assertFalse(top().findViewById(R.id.tv_right_color).isEnabled());
    }

    /**
     * A full change: mailed code, matching passwords, save, then confirm; confirming logs out to
     * login, and afterwards only the new password logs in.
     */
    @Test
    public void passwordChangesWithTheMailedCodeAndLogsOut() throws Exception {
        openPasswordChange();
        enterCode(lastCode(EMAIL));
        type(R.id.pwd_et, "secret2");
        type(R.id.pwd_confirm_et, "secret2");
        click(R.id.tv_save);
        confirm();
        assertEquals(LoginActivity.class, started());
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
        assertFalse(logsIn("secret1"));
        assertTrue(logsIn("secret2"));
    }

    /**
     * Only the enabling of the submit button is checked here; no code is sent and no page changes.
     */
    @Test
    public void codeCanBeSentWithTheEmailEndingInASpace() {
        openPasswordChange();
        ((EditText) top().findViewById(R.id.cl_email).findViewById(R.id.edittext)).setText(EMAIL + " ");
        ((EditText) top().findViewById(R.id.cl_code).findViewById(R.id.edittext)).setText("123456");
        assertTrue(top().findViewById(R.id.tv_register).isEnabled());
    }

    @Test
    public void wrongCodeIsRefused() {
        openPasswordChange();
        ((EditText) top().findViewById(R.id.cl_code).findViewById(R.id.edittext)).setText("000000".equals(lastCode(EMAIL)) ? "111111" : "000000");
        // No idle() after this click: the loop below runs tasks one by one and stops when the tip
        // turns color_ff0022, before a countdown tick can rewrite it.
        top().findViewById(R.id.tv_register).performClick();
        // Stops at the answer: the resend countdown rewrites the tip each second.
        TextView tip = top().findViewById(R.id.tv_tip);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle() && tip.getCurrentTextColor() != home.getColor(R.color.color_ff0022)) {
            looper.runOneTask();
        }
        assertEquals(home.getString(R.string.login_error_verify_code), tip.getText().toString());
    }

    /**
     * Differing passwords show an error on the page and leave the old password working.
     */
    @Test
    public void passwordsThatDifferAreRefused() {
        openPasswordChange();
        enterCode(lastCode(EMAIL));
        type(R.id.pwd_et, "secret2");
        type(R.id.pwd_confirm_et, "secret3");
        click(R.id.tv_save);
        assertEquals(home.getString(R.string.inconsistent_password_twice), text(R.id.error_msg));
        assertTrue(logsIn("secret1"));
    }

    /**
     * Log-out starts login, finishes home and clears the SDK user; a new HomeActivity then sends
     * the user straight to login.
     */
    @Test
    public void logOutGoesToLoginAndEndsTheSession() throws Exception {
        click(R.id.toolbar_left);
        assertEquals(LoginActivity.class, started());
        assertTrue(home.isFinishing());
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
        Activity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Deleting the account needs a confirmation; only then does BrowserActivity start, with the
     * deletion page in the "Uri" extra.
     */
    @Test
    public void terminateAccountOpensItsPageAfterConfirming() throws Exception {
        click(R.id.lesheng_tv_user_information);
        click(R.id.lesheng_tv_delete_account);
        confirm();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app-help.example/faq/logoff", next.getStringExtra("Uri"));
    }

    /**
     * The FAQ loads the address from resources with an Accept-Language header of en-US,
     * Robolectric's default locale; the refresh menu item reloads the page once.
     */
    @Test
    public void faqLoadsWithTheLanguageAndRefreshes() {
        ShadowWebView web = openFaq();
        assertEquals(home.getString(R.string.ty_profile_faq_1090_url), web.getLastLoadedUrl());
        assertEquals("en-US", web.getLastAdditionalHttpHeaders().get("Accept-Language"));
        ((Toolbar) top().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_refresh, 0);
        assertEquals(1, web.getReloadInvocations());
    }

    /**
     * With two history entries, the first back goes back inside the page; the second, with nothing
     * earlier, leaves the FAQ and the tab shows the account again.
     */
    @Test
    public void backGoesThroughThePageHistoryThenLeavesTheFaq() {
        ShadowWebView web = openFaq();
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory("https://app-help.example/faq/1090/cleaning");
        home.onBackPressed();
        idle();
        assertEquals(1, web.getGoBackInvocations());
        home.onBackPressed();
        idle();
        assertEquals(EMAIL, text(R.id.lesheng_tv_acount));
    }

    /**
     * Each guide's radio bar switches between its left and right panels; the Alexa help icon
     * starts the help page with type 0, and two back arrows return to the list. The Google help
     * page built from its intent shows its own help text.
     */
    @Test
    public void assistantsGuidesTogglePanelsAndOpenHelp() throws Exception {
        click(R.id.lesheng_tv_assistants);
        click(R.id.lesheng_rl_alexa);
        assertEquals(home.getString(R.string.lesheng_alexa_line1), ((TextView) top().findViewById(R.id.chat_1).findViewById(R.id.left_content)).getText().toString());
        ((RadioButton) top().findViewById(R.id.bar_2)).setChecked(true);
        assertEquals(View.GONE, top().findViewById(R.id.left_layout).getVisibility());
        assertEquals(View.VISIBLE, top().findViewById(R.id.right_layout).getVisibility());
        click(R.id.step1_part3);
        assertEquals(home.getString(R.string.lesheng_alexa_skill_title), text(R.id.title));
        click(R.id.help_icon);
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(LeshengAsssistantsActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(0, help.getIntExtra("type", -1));
        click(R.id.back_arrow);
        click(R.id.back_arrow);
        click(R.id.lesheng_rl_google_home);
        assertEquals(home.getString(R.string.lesheng_google_orden_1_left), ((TextView) top().findViewById(R.id.chat_1).findViewById(R.id.tips)).getText().toString());
        click(R.id.help_icon);
        Intent googleHelp = shadowOf(home).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(LeshengAsssistantsActivity.class, googleHelp).setup().get();
        assertEquals(home.getString(R.string.lesheng_google_help), ((TextView) page.findViewById(R.id.tv_help)).getText().toString());
    }
}
