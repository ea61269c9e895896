/*
 * Base class that starts the home activity with Robolectric on the last tab of its bar and gives
 * subclasses top(), the screen shown on that tab; closeApp tears the activity down after each test
 * or on demand.
 */
package com.tuya.smart.conga_personal;

import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.HomeActivity;
import unnamed.R;

import static unnamed.TestUsers.idle;
import static unnamed.TestUsers.shownScreen;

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
        // The personal tab is the bar's last child, however many tabs there are.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        idle();
    }

    /** The app goes away, and its pages with it: their countdowns stop. */
    @After
    public void closeApp() {
        // Null after an earlier closeApp, so the @After call does nothing the second time.
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    View top() {
        // With four tabs this looks up the screen tagged "tab3".
        return shownScreen(home, "tab" + (bar.getChildCount() - 1));
    }
}
