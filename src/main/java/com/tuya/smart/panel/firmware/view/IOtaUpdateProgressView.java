/*
 * Callbacks a presenter uses to drive the firmware update progress screen, which
 * OtaUpdateProgressActivity implements.
 */
package com.tuya.smart.panel.firmware.view;

import com.tuya.smart.android.mvp.view.IView;

public interface IOtaUpdateProgressView extends IView {
    void updateProgress(int progress);
    void showSuccess();
    void showFailure();
    void showDownloading();
}
