/*
 * Checks that the alarm option screen, opened in its "mode_on_off" mode with request code 5, hands
 * RESULT_OK and an "extra_on_off" int back to the fragment that started it and then removes
 * itself. The Caller fragment keeps whatever onFragmentResult receives. The test starts the option
 * screen through it, clicks the first toolbar child and reads the kept fields.
 */
package com.tuya.smart.conga_schedule;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.tuya.smart.conga_base.fragment.CongaBaseFragment;
import com.tuya.smart.conga_schedule.fragment.AlarmOptionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static unnamed.TestUsers.idle;

/**
 * The option screen in its on/off mode, started for a result as a caller starts it: the value goes
 * back under the on/off presenter's name.
 */
@RunWith(RobolectricTestRunner.class)
public class OnOffOptionTest {

    /**
     * Minimal host fragment: an empty FrameLayout is its view, and the last result stays in fields
     * for the assertions.
     */
    public static class Caller extends CongaBaseFragment {
        int resultCode;
        Bundle data;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    @Test
    public void onOffValueComesBackToTheCaller() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Caller caller = new Caller();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, caller).commitNow();
        AlarmOptionFragment option = AlarmOptionFragment.newInstance("1", "mode_on_off", 0);
        caller.startFragmentForResult(option, 5);
        // Lets the fragment transaction run, so option has a view before its toolbar is looked up.
        idle();

        ((Toolbar) option.getView().findViewById(R.id.toolbar)).getChildAt(0).performClick();
        // Runs the pending result delivery and removal; without it the fields would still be 0 and
        // null.
        idle();
        assertEquals(Activity.RESULT_OK, caller.resultCode);
        assertEquals(1, caller.data.getInt("extra_on_off"));
        // The option screen must be gone from the fragment manager once it has answered.
        assertEquals(false, option.isAdded());
    }
}
