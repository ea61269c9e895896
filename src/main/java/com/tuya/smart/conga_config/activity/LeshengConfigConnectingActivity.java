/*
 * Connecting screen that drives device pairing through DeviceConfigPresenter and shows three
 * steps, each with a spinning icon that becomes a tick. onReady reads the config type and Wi-Fi
 * credentials, starts pairing at step 1 and arms a 100-second timeout. The presenter reports
 * progress through setConnecting, onConnectSuccess and onLastStepDone. onConfigSuccess fills in
 * any steps it skipped, saves the device id, opens the home device tab, posts a page-close event
 * and finishes. A timeout or onCancel instead opens the error screen with the same config type.
 */
package com.tuya.smart.conga_config.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.conga_config.view.IConfigConnectingView;
import com.tuya.smart.sdk.TuyaSdk;

import unnamed.ActivityNavigator;
import unnamed.BaseToolbarActivity;
import unnamed.ConfigType;
import unnamed.DeviceConfigPresenter;
import unnamed.PageCloseEventModel;
import unnamed.R;
import unnamed.UrlRouter;

public class LeshengConfigConnectingActivity extends BaseToolbarActivity implements IConfigConnectingView {
    /**
     * Preference key under which onConfigSuccess stores the device id. Changing this string leaves
     * values saved under the old key unread.
     */
    public static String CURRENT_DEVICE_ID_KEY = "current_robot_deivice_id";

    private ImageView tipImage;

    private ImageView stepOneImage;
    private TextView stepOneText;

    private ImageView stepTwoImage;
    private TextView stepTwoText;

    private ImageView stepThreeImage;
    private TextView stepThreeText;

    private DeviceConfigPresenter presenter;

    /**
     * Set in onReady and cleared in onDestroy; onConfigSuccess removes the timeout through it.
     */
    private Handler timeoutHandler;

    private int configType;

    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onCancel();
        }
    };

    @Override
    public void onReady() {
        super.onReady();

        // With no extra given, EZ mode is assumed.
        configType = getIntent().getIntExtra("config_type",
                ConfigType.EZ.getType());
        String ssid = getIntent().getStringExtra("extra_key_ssid");
        String password = getIntent().getStringExtra("extra_key_pwd");
        String token = getIntent().getStringExtra("extra_key_token");

        presenter = new DeviceConfigPresenter(this, this);

        tipImage = (ImageView) findViewById(R.id.lesheng_config_image_tip);

        stepOneImage = (ImageView) findViewById(R.id.lesheng_config_step_one);
        stepOneText = (TextView) findViewById(R.id.lesheng_config_step_one_tv);

        stepTwoImage = (ImageView) findViewById(R.id.lesheng_config_step_two);
        stepTwoText = (TextView) findViewById(R.id.lesheng_config_step_two_tv);

        stepThreeImage = (ImageView) findViewById(R.id.lesheng_config_step_three);
        stepThreeText = (TextView) findViewById(R.id.lesheng_config_step_three_tv);

        // Step one spins from the start, because pairing begins right away.
        stepOneImage.startAnimation(createRotateAnimation());

        presenter.startConfig(configType, ssid, password, token, 1);

        timeoutHandler = new Handler();
        // 100 × 1000 ms = 100 seconds. If no success arrives by then, onCancel moves to the error
        // screen.
        timeoutHandler.postDelayed(timeoutRunnable, 100*1000);
    }

    private Animation createRotateAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.base_loading_rotate);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    @Override
    public int getTitleResId() {
        return R.string.ty_addDevice_connecting;
    }


    @Override
    public int getLayoutResId() {
        return R.layout.lesheng_config_connecting_layout;
    }

    /**
     * Marks step one done and step two loading. Passing false skips asking the presenter to
     * schedule step 2, as onConfigSuccess does.
     */
    @Override
    public void setConnecting(boolean needScheduleStep) {
        setStepDone(stepOneImage, stepOneText);
        setStepLoading(stepTwoImage, stepTwoText,
                R.drawable.img_add_config_two);

        if (needScheduleStep) {
            presenter.scheduleStep(2);
        }
    }

    @Override
    public void onConnectSuccess() {
        setStepDone(stepTwoImage, stepTwoText);
        setStepLoading(stepThreeImage, stepThreeText,
                R.drawable.img_add_config_three);
    }

    @Override
    public void onLastStepDone() {
        setStepDone(stepThreeImage, stepThreeText);
    }

    @Override
    public void onConfigSuccess(String devId) {
        // Cancelled first, so the timeout cannot open the error screen after a success.
        timeoutHandler.removeCallbacks(timeoutRunnable);
        int step = presenter.getPendingStep();

        // Catches up the steps the presenter had not yet reached. With pending step 1,
        // setConnecting(false) ticks one and spins two, onConnectSuccess ticks two and spins
        // three, then onLastStepDone ticks three. With step 2, only the last two calls run. Any
        // other value only ticks step three.
        if (step == 1) {
            setConnecting(false);
            onConnectSuccess();
        } else if (step == 2) {
            onConnectSuccess();
        }

        onLastStepDone();

        // Saved under CURRENT_DEVICE_ID_KEY before leaving.
        PreferencesUtil.set(CURRENT_DEVICE_ID_KEY, devId);
        Bundle bundle = new Bundle();
        bundle.putBoolean("new_device", true);
        // Opens home on the device tab, with new_device set to true.
        UrlRouter.execute(UrlRouter.makeBuilder(this, "home").putString("tab", "ty_device").putExtras(bundle));
        // Screens listening for PageCloseEventModel on the bus, such as the add-robot and error
        // screens, finish on this event.
        TuyaSdk.getEventBus().post(new PageCloseEventModel());
        finish();
    }

    @Override
    public void onCancel() {
        Intent intent = new Intent(LeshengConfigConnectingActivity.this, LeshengConfigErrorActivity.class);
        // Passes the type on so the error screen can offer a retry in the same mode or a switch.
        intent.putExtra("config_type", configType);
        ActivityNavigator.navigate(LeshengConfigConnectingActivity.this, intent, 0, false);
        finish();
    }

    private void setStepLoading(ImageView imageView, TextView textView, int tipId) {
        imageView.startAnimation(createRotateAnimation());
        imageView.setImageResource(R.drawable.ic_loading);
        textView.setTextColor(ContextCompat.getColor(this,
                R.color.lesheng_right_toobar_color));
        // The large tip image follows the step now loading.
        tipImage.setImageResource(tipId);
    }

    private void setStepDone(ImageView imageView, TextView textView) {
        // The spin is stopped before the tick image is set.
        imageView.clearAnimation();
        imageView.setImageResource(R.drawable.ic_tick_blue);
        textView.setTextColor(ContextCompat.getColor(this,
                R.color.lesheng_text_color));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (timeoutHandler != null) {
            // Without this, a pending timeout could fire after destruction and open the error
            // screen.
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler = null;
        }

        if (stepOneImage != null) {
            stepOneImage.clearAnimation();
        }

        if (stepTwoImage != null) {
            stepTwoImage.clearAnimation();
        }

        if (stepThreeImage != null) {
            stepThreeImage.clearAnimation();
        }

        presenter.onDestroy();
    }

    @Override
    public String getPageName() {
        return "LeshengConfigConnectingActivity";
    }
}
