package com.tuya.smart.conga_panel;

import android.view.View;
import android.widget.TextView;

import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.HomeActivity;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.TestUsers.idle;
import static unnamed.TestUsers.signUp;

@RunWith(RobolectricTestRunner.class)
public class ControlTabTest {
    private StandInCloud cloud;
    private DeviceBean robot;

    @Before
    public void setUp() {
        signUp("ana@mail.example", "secret1");
        cloud = StandInCloud.get();
        long home = cloud.addHome("Home");
        robot = cloud.addRobot(home, RuntimeEnvironment.getApplication().getString(R.string.base_ty_product_id));
    }

    private HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            idle();
        }
        return home;
    }

    private static String text(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void dashboardShowsTheRobot() {
        HomeActivity home = start();
        assertEquals("Standby", text(home, R.id.tv_status));
        assertEquals("Clean", text(home, R.id.tv_power));
    }
}
