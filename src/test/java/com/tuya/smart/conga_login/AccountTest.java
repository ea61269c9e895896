/*
 * Robolectric tests that drive the login, registration, verification-code, password-reset and
 * agreement screens by typing into fields and clicking buttons. Each test then checks which
 * activity the screen starts next, what error it shows, or what the SDK user holds. Accounts are
 * made up front with signUp, and mailed codes are read back with lastCode, so every flow acts on
 * an account the test itself created. Flows that cross screens build each next activity from the
 * intent the previous screen started, so the extras travel exactly as they would in the app.
 */
package com.tuya.smart.conga_login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.conga_login.activity.LoginActivity;
import com.tuya.smart.conga_login.activity.PasswordSetActivity;
import com.tuya.smart.conga_login.activity.RegActivity;
import com.tuya.smart.conga_login.activity.VerifyCodeActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.activity.QRCodeOverTimeActivity;
import com.tuyasmart.stencil.base.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.HomeActivity;
import unnamed.R;

import static unnamed.TestUsers.idle;
import static unnamed.TestUsers.lastCode;
import static unnamed.TestUsers.signUp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * One address shared by every flow, so an account made by signUp or by registration is the one
     * the later login or reset acts on.
     */
    private static final String EMAIL = "ana@mail.example";

    /**
     * Replaces the whole text of the EditText with this id; the cast throws ClassCastException if
     * the view is another type.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds a fresh login page, fills both fields, ticks the agreement and submits; callers
     * inspect the returned page for an error text, a shaken field or a started activity.
     */
    private static LoginActivity logIn(String email, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email_et, email);
        type(login, R.id.pwd_et, password);
        // performClick toggles the box, so this ticks it only because a freshly built page starts
        // unticked; the login button stays disabled until it is ticked.
        login.findViewById(R.id.agreement_checkbox).performClick();
        login.findViewById(R.id.login_btn).performClick();
        // Stops right after the cloud's answer, before the shake animation has run its frames.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The loop runs one main-looper task at a time and stops at the first of three points:
        // nothing left to run, the error text visible, or an activity start pending.
        View error = login.findViewById(R.id.error_msg);
        // peekNextStartedActivity leaves the intent in place, so started() can still consume it
        // after this helper returns.
        while (!looper.isIdle() && error.getVisibility() != View.VISIBLE && shadowOf(login).peekNextStartedActivity() == null) {
            looper.runOneTask();
        }
        return login;
    }

    /**
     * Consumes the next started intent and returns its class, or null when nothing was started; a
     * second call on the same page sees the following start, not the same one.
     */
    private static Class<?> started(Activity activity) throws Exception {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    /**
     * Checks the login button's enabling rule before a real login: disabled with both fields
     * filled but the box unticked, enabled once ticked, disabled again when the password is
     * emptied.
     */
    @Test
    public void logInGoesHome() throws Exception {
        signUp(EMAIL, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email_et, EMAIL);
        type(login, R.id.pwd_et, "secret1");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        login.findViewById(R.id.agreement_checkbox).performClick();
        assertTrue(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.pwd_et, "");
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        type(login, R.id.pwd_et, "secret1");

        login.findViewById(R.id.login_btn).performClick();
        // The move to home follows the cloud's answer rather than the click itself, so queued work
        // must run before the started intent is read.
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK means home replaces the task, so back from home cannot return
        // to the login page.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /**
     * Each failure shakes only the field at fault: a wrong password shakes the password field and
     * shows the cloud's message, while an unknown or malformed address shakes the email field.
     */
    @Test
    public void logInErrorsShowTheCloudMessageAndShakeTheField() throws Exception {
        signUp(EMAIL, "secret1");
        LoginActivity wrongPassword = logIn(EMAIL, "wrong");
        TextView error = wrongPassword.findViewById(R.id.error_msg);
        assertEquals("Incorrect account or password", error.getText().toString());
        // logIn stops before the animation's frames run, so the shake is still attached here; a
        // later idle could let it finish and clear.
        assertNotNull(wrongPassword.findViewById(R.id.pwd_et).getAnimation());
        assertNull(wrongPassword.findViewById(R.id.email_et).getAnimation());
        // null means no activity was started, so the failed login kept the user on the login page.
        assertNull(started(wrongPassword));

        LoginActivity unknown = logIn("nobody@mail.example", "secret1");
        assertNotNull(unknown.findViewById(R.id.email_et).getAnimation());
        assertNull(unknown.findViewById(R.id.pwd_et).getAnimation());

        LoginActivity illFormed = logIn("not-an-address", "secret1");
        assertNotNull(illFormed.findViewById(R.id.email_et).getAnimation());
    }

    /**
     * Registration crosses two screens: the form starts the code page, the code read with lastCode
     * finishes sign-up, home starts, and the new account then logs in with the same password.
     */
    @Test
    public void registerWithTheMailedCode() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.email_et, EMAIL);
        type(reg, R.id.pwd_et, "secret1");
        type(reg, R.id.pwd_confirm_et, "secret1");
        reg.findViewById(R.id.agreement_checkbox).performClick();
        reg.findViewById(R.id.reg_btn).performClick();
        Intent next = shadowOf(reg).getNextStartedActivity();

        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class, next).setup().get();
        idle();
        TextView getCode = verify.findViewById(R.id.get_code_btn);
        // Right after opening, the get-code button is disabled and shows a countdown starting with
        // "(", and lastCode works without any tap, so the page sends a code as it opens.
        assertFalse(getCode.isEnabled());
        assertTrue(getCode.getText().toString().startsWith("("));
        type(verify, R.id.verify_code_et, lastCode(EMAIL));
        verify.findViewById(R.id.verify_code_btn).performClick();
        idle();
        assertEquals(HomeActivity.class, started(verify));
        assertEquals(EMAIL, TuyaHomeSdk.getUserInstance().getUser().getEmail());
        assertEquals(HomeActivity.class, started(logIn(EMAIL, "secret1")));
    }

    /**
     * Mismatched passwords are refused with a toast before any page starts; a code page opened
     * directly then rejects a wrong code and leaves no user signed in.
     */
    @Test
    public void registerRefusals() throws Exception {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.email_et, EMAIL);
        type(reg, R.id.pwd_et, "secret1");
        type(reg, R.id.pwd_confirm_et, "secret2");
        reg.findViewById(R.id.agreement_checkbox).performClick();
        reg.findViewById(R.id.reg_btn).performClick();
        assertEquals(reg.getString(R.string.inconsistent_password_twice), ShadowToast.getTextOfLatestToast());
        assertNull(started(reg));

        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class,
                VerifyCodeActivity.createIntent(reg, 1, EMAIL, "secret1")).setup().get();
        idle();
        // Picks a code that must differ from the mailed one: 000000, or 111111 when the mailed
        // code happens to be 000000.
        type(verify, R.id.verify_code_et, "000000".equals(lastCode(EMAIL)) ? "111111" : "000000");
        verify.findViewById(R.id.verify_code_btn).performClick();
        idle();
        assertEquals("Incorrect verification code", ((TextView) verify.findViewById(R.id.error_msg)).getText().toString());
        assertNull(TuyaHomeSdk.getUserInstance().getUser());
    }

    /**
     * When the address already has an account, the code page shows a dialog as it opens; its
     * positive button starts login with the address in the "email" extra.
     */
    @Test
    public void registeringAnExistingAddressOffersLogIn() throws Exception {
        signUp(EMAIL, "secret1");
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class,
                VerifyCodeActivity.createIntent(RuntimeEnvironment.getApplication(), 1, EMAIL, "other")).setup().get();
        idle();
        // The cast to the androidx AlertDialog fails if the page shows a dialog of another type.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(EMAIL, next.getStringExtra("email"));
    }


    /**
     * A reset goes from login to the code page to PasswordSetActivity; the code page finishes once
     * it hands over, and afterwards only the new password logs in.
     */
    @Test
    public void forgottenPasswordIsReset() throws Exception {
        signUp(EMAIL, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email_et, EMAIL);
        // The address typed on login is used by the code page, since lastCode(EMAIL) is read only
        // after that page opens.
        login.findViewById(R.id.forgot_pwd).performClick();
        VerifyCodeActivity verify = Robolectric.buildActivity(VerifyCodeActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        idle();
        type(verify, R.id.verify_code_et, lastCode(EMAIL));
        verify.findViewById(R.id.verify_code_btn).performClick();
        idle();
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertTrue(verify.isFinishing());

        PasswordSetActivity set = Robolectric.buildActivity(PasswordSetActivity.class, next).setup().get();
        type(set, R.id.pwd_et, "newpass");
        type(set, R.id.pwd_confirm_et, "newpass");
        set.findViewById(R.id.next_btn).performClick();
        idle();
        assertEquals(set.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertTrue(set.isFinishing());

        assertEquals(HomeActivity.class, started(logIn(EMAIL, "newpass")));
        // The old password now fails, so logIn stops at the error and started returns null.
        assertNull(started(logIn(EMAIL, "secret1")));
    }

    /**
     * The agreement link starts BrowserActivity with the page address in the "Uri" extra and the
     * localized agreement title in "Title".
     */
    @Test
    public void serviceAgreementOpensInTheBrowser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.agreement_tip).performClick();
        idle();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app-help.example/agreement", next.getStringExtra("Uri"));
        assertEquals(login.getString(R.string.service_agreement), next.getStringExtra("Title"));
    }

    @Test
    public void qrTimeoutPageShowsItsTitle() {
        QRCodeOverTimeActivity page = Robolectric.buildActivity(QRCodeOverTimeActivity.class).setup().get();
        assertEquals(page.getString(R.string.login_qr_app_info),
                ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
