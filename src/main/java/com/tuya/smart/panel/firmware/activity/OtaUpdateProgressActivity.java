/*
 * Shows firmware update progress for one device and lets the user retry after a failure. onCreate
 * reads devId from the intent extras, binds the views, then builds the presenter with that id. The
 * presenter drives the screen through the IOtaUpdateProgressView callbacks. updateProgress moves
 * the bar, showFailure fills it with the error drawable and reveals retry and close, and
 * showSuccess shows a toast and finishes with RESULT_OK.
 */
package com.tuya.smart.panel.firmware.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.firmware.view.IOtaUpdateProgressView;

import unnamed.BaseActivity;
import unnamed.R;
import unnamed.OtaUpdateProgressPresenter;
import unnamed.ToastUtils;

public class OtaUpdateProgressActivity extends BaseActivity implements View.OnClickListener,
        IOtaUpdateProgressView {
    private ProgressBar progressBar;
    private TextView tryAgainView;
    private TextView statusText;
    /**
     * Built once in onCreate; the retry click relies on it already being set.
     */
    private OtaUpdateProgressPresenter presenter;
    private String devId;
    private ImageView closeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota_update_progress);
        initToolbar();
        setTitle(getString(R.string.ty_fireware_update_title));
        // Must come before initPresenter, which takes devId. finish() only asks for the screen to
        // close, so the later steps still run with devId left null.
        readIntent();
        bindViews();
        initPresenter();
    }

    private void bindViews() {
        statusText = findViewById(R.id.tv_download_status);
        tryAgainView = findViewById(R.id.lesheng_tv_try_again);
        progressBar = findViewById(R.id.lesheng_progress_bar);
        // Retry stays hidden until showFailure reveals it.
        tryAgainView.setVisibility(View.GONE);
        tryAgainView.setOnClickListener(this);

        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        // Starts with an empty bar and the normal drawable; a retry click restores the same state.
        resetProgress();

    }

    private void readIntent() {
        if(getIntent() != null && getIntent().getExtras() != null){
            devId = getIntent().getExtras().getString("devId");
        } else {
            finish();
        }
    }

    private void initPresenter() {
        presenter = new OtaUpdateProgressPresenter(this, devId, this);
    }


    private void resetProgress() {
        progressBar.setProgress(0);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.lesheng_progress_bg_normal));
    }


    private void showErrorProgress() {
        // On failure the bar is filled to 100 and swapped to the error drawable, so the whole bar
        // shows the error style.
        progressBar.setProgress(100);
        progressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.lesheng_progress_bg_error));

    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        int viewId = view.getId();
        // A retry returns the screen to its downloading state and hides retry and close before the
        // presenter starts again.
        if (viewId == R.id.lesheng_tv_try_again) {
            resetProgress();
            statusText.setText(R.string.ty_fireware_downloading);
            tryAgainView.setVisibility(View.GONE);
            presenter.retry();
            closeView.setVisibility(View.GONE);
        } else if (viewId == R.id.iv_close) {
            // Close acts like back navigation.
            onBackPressed();
        }
    }

    @Override
    public void updateProgress(int progress) {
        // The value goes to the bar as given, with no clamping here.
        progressBar.setProgress(progress);

    }

    @Override
    public void showSuccess() {
        ToastUtils.showToast(this, getString(R.string.firmware_upgrade_success));
        // The caller receives RESULT_OK only when the screen was started for a result, as
        // OtaModuleApp does for a positive flags value.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void showFailure() {
        showErrorProgress();
        statusText.setText(R.string.ty_fireware_downloading_failed);
        tryAgainView.setVisibility(View.VISIBLE);
        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDownloading() {
        statusText.setText(R.string.ty_fireware_downloading);
        // Leaves the close button and the bar drawable as they are.
        tryAgainView.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return "OtaUpdateProgressActivi";
    }
}
