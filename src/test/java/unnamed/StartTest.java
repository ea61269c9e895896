/*
 * Checks what a first launch leads to when the test has signed no account up or in. HomeActivity
 * must finish itself and start LoginActivity. LoginActivity is then built from that same intent,
 * and it must show the e-mail and password fields with the login button disabled.
 */
package unnamed;

import android.content.Intent;
import android.widget.EditText;

import com.tuya.smart.conga_login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherWithoutUserEndsOnLogin() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(home.isFinishing());
        // getNextStartedActivity returns the intent HomeActivity passed to startActivity.
        // Robolectric records that intent instead of launching anything, so the test checks its
        // target class and then starts it by hand.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // Building LoginActivity from the captured intent, not from a fresh one, gives it any
        // extras that HomeActivity put in.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull((EditText) login.findViewById(R.id.email_et));
        assertNotNull((EditText) login.findViewById(R.id.pwd_et));
        // The button is checked right after setup, before anything is typed into either field.
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
    }
}
