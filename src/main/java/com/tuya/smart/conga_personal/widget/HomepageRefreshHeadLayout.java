/*
 * Pull-to-refresh header that drives a Lottie animation and a tip text from the swipe layout's
 * callbacks. onMove scrubs the pull animation with the drag distance, and onPrepare plays it once
 * and arms the done step. onRefresh loops the refresh animation, and onComplete plays the done
 * animation once per arming.
 */
package com.tuya.smart.conga_personal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tuya.smart.uispecs.component.swipetoloadlayout.SwipeRefreshHeaderLayout;

import unnamed.R;

public class HomepageRefreshHeadLayout extends SwipeRefreshHeaderLayout {
    private LottieAnimationView animationView;
    private TextView tipView;
    /**
     * Drag distance in pixels, taken from the mg_90 dimension, at which the pull animation reaches
     * its end.
     */
    private int headerOffset;
    /**
     * 0 at start, 1 after onPrepare(), 2 after onComplete(). onComplete() only acts in state 1.
     */
    private int refreshState = 0;

    public HomepageRefreshHeadLayout(Context context) {
        super(context);
        initHeaderOffset();
    }

    public HomepageRefreshHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeaderOffset();
    }

    public HomepageRefreshHeadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeaderOffset();
    }

    private void initHeaderOffset() {
        headerOffset = getResources().getDimensionPixelOffset(R.dimen.mg_90);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        animationView = findViewById(R.id.iv_load);
        tipView = findViewById(R.id.tvRefresh);
        // The pull animation is loaded at inflate time, so onPrepare() can replay it straight away.
        animationView.setAnimation("homepage_ani_refresh_pull.json");
        animationView.loop(true);
    }

    /**
     * Cancels first, so the previous clip stops before the new file and loop flag are set and
     * played.
     */
    private void playAnimation(String fileName, boolean loop) {
        animationView.cancelAnimation();
        animationView.setAnimation(fileName);
        animationView.loop(loop);
        animationView.playAnimation();
    }

    @Override
    public void onMove(int offset, boolean pullOut, boolean begin) {
        // Does nothing while pullOut is true.
        if (!pullOut) {
            if (offset >= headerOffset) {
                tipView.setText(R.string.ty_home_tip_refresh_start);
                // At or past the threshold, the full progress range is allowed again.
                animationView.setMinAndMaxProgress(0f, 1f);
            } else if (offset < headerOffset) {
                tipView.setText(R.string.ty_home_tip_refreshing);
                // Below the threshold, the playable range is a thin slice ending at offset /
                // headerOffset. With headerOffset 270 and offset 135 it runs from 134/270 to
                // 135/270, about 0.496 to 0.5, so resuming shows the frame that matches the drag.
                animationView.setMinAndMaxProgress((offset - 1f) / headerOffset, offset / (float) headerOffset);
                animationView.resumeAnimation();
            }
        }
    }

    @Override
    public void onPrepare() {
        playAnimation("homepage_ani_refresh_pull.json", false);
        // Arms onComplete(), so the done animation plays only once after each onPrepare().
        refreshState = 1;
    }

    @Override
    public void onRefresh() {
        tipView.setText(R.string.ty_home_tip_refreshing);
        // Loops until another playAnimation call, such as the done clip in onComplete, cancels it.
        playAnimation("homepage_ani_refresh_refresh.json", true);
    }

    /**
     * onRelease and onReset do nothing; only onPrepare sets refreshState back to 1.
     */
    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {
        if (refreshState == 1) {
            tipView.setText(R.string.ty_home_tip_refresh_over);
            playAnimation("homepage_ani_refresh_done.json", false);
            refreshState = 2;
        }
    }

    @Override
    public void onReset() {

    }
}
