/*
 * Shared steps for the Robolectric tests: driving the main looper, starting HomeActivity and
 * switching tabs, finding what is on screen, and making accounts through TuyaHomeSdk against
 * StandInCloud. The SDK calls here pass empty callbacks. Each helper idles the main looper
 * afterwards so that the posted answers are handled before it returns, and later steps read the
 * outcome from the SDK's or the cloud's state. signUp has to run before anything that needs a
 * logged-in user.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Accounts for the tests, made through the SDK as the app makes them; the code is read from the
 * stand-in cloud's outbox as a user reads it from the mail. Also the steps that several tests take.
 */
public class TestUsers {

    public static void idle() {
        // Runs the main-looper work that is already due, such as posted cloud answers, without
        // moving the clock on, so delayed posts stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until the answers that answers bring have come too. */
    public static void settle() {
        // A fixed six rounds; nothing checks that the queue is empty afterwards, so a longer chain
        // of follow-up posts would need more rounds.
        for (int i = 0; i < 6; i++) {
            idle();
        }
    }

    /** Starts the app and opens the tab at the index of the bar. */
    public static HomeActivity openTab(int index) {
        // setup runs create, start, resume and visible, so the tab bar exists and is attached
        // before the click.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first settle handles what the start posted before the tab is clicked, and the second
        // handles what the click posted. An index outside the bar gives null from getChildAt and a
        // NullPointerException.
        settle();
        ((ViewGroup) home.findViewById(R.id.home_tab_bar)).getChildAt(index).performClick();
        settle();
        return home;
    }

    /** The view laid out on a 1080 x 1920 screen, so that all its rows exist. */
    public static <T extends View> T laidOut(T view) {
        // EXACTLY forces 1080 x 1920 whatever the view's layout params ask for. Measure has to
        // come before layout, which places the view at the origin using the measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The view with the id that the user sees; the last one when several are shown. */
    public static View shownView(Activity activity, int id) {
        // all walks depth first in child order, so the result is the last shown match in that
        // order, or null when no match is shown.
        View found = null;
        for (View view : all(activity.getWindow().getDecorView(), id)) {
            // isShown is true only when the view and all its ancestors are VISIBLE and attached to
            // a window, so matches inside hidden containers are skipped.
            if (view.isShown()) {
                found = view;
            }
        }
        return found;
    }

    /**
     * Collects the root and every descendant that has the id, parents before their children.
     */
    private static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    /** The view of the screen shown on top of the tab. */
    public static View shownScreen(FragmentActivity home, String tab) {
        // The tab's fragment is looked up by its tag in the activity's manager, and its screens in
        // that fragment's child manager. A tag with no fragment gives null and a
        // NullPointerException here.
        List<Fragment> screens = home.getSupportFragmentManager().findFragmentByTag(tab).getChildFragmentManager().getFragments();
        // Scanning from the end prefers the most recently added screen that is visible, which is
        // the top one when screens are stacked.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).isVisible()) {
                return screens.get(i).requireView();
            }
        }
        throw new AssertionError("no screen shown");
    }

    /** Data points published to the robot, as the app or another phone publishes them. */
    public static void publish(String devId, String dps) {
        TuyaHomeSdk.newDeviceInstance(devId).publishDps(dps, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // The callbacks above ignore the outcome, so a failed publish shows only as state that did
        // not change.
        idle();
    }

    public static String lastCode(String email) {
        List<String> outbox = StandInCloud.get().outbox;
        String mail = outbox.get(outbox.size() - 1);
        assertTrue(mail.startsWith(email + " "));
        return mail.substring(email.length() + 1);
    }

    /** Registers the account, which leaves it logged in. */
    public static void signUp(String email, String password) {
        // The same e-mail, empty second argument and "34" go to registerWithUserName below, so the
        // code is requested for, and used by, the same account.
        TuyaHomeSdk.getUserInstance().sendVerifyCodeWithUserName(email, "", "34", 1, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
        // Idling here lets the code request run, so its mail is in the outbox when lastCode reads
        // the newest one.
        idle();
        TuyaHomeSdk.getUserInstance().registerWithUserName(email, "", "34", password, lastCode(email), new IRegisterCallback() {
            @Override
            public void onSuccess(User user) {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        idle();
    }

    /** Logs out behind the app's back, as a session that the cloud ended. */
    public static void logOut() {
        TuyaHomeSdk.getUserInstance().logout(new ILogoutCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // settle rather than idle, so that answers posted in reply to the logout's own answers
        // have run too.
        settle();
    }
}
