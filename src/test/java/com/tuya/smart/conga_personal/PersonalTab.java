package com.tuya.smart.conga_personal;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import unnamed.HomeActivity;
import unnamed.R;

import static unnamed.TestUsers.idle;

/**
 * The tests of the personal tab: the app started on that tab, the last of the bar, and the screen
 * shown on top of it.
 */
abstract class PersonalTab {
    ActivityController<HomeActivity> controller;
    HomeActivity home;
    ViewGroup bar;

    void openPersonalTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        idle();
        bar = home.findViewById(R.id.home_tab_bar);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idle();
    }

    /** The app goes away, and its pages with it: their countdowns stop. */
    @After
    public void closeApp() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    View top() {
        String tag = "tab" + (bar.getChildCount() - 1);
        List<Fragment> screens = home.getSupportFragmentManager().findFragmentByTag(tag).getChildFragmentManager().getFragments();
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).isVisible()) {
                return screens.get(i).requireView();
            }
        }
        throw new AssertionError("no screen shown");
    }
}
