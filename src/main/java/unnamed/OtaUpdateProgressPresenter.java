/*
 * Starts a firmware upgrade for one device as soon as the presenter is built, then relays the OTA
 * callbacks to the view as progress, success or failure. retry runs the same start again, and
 * onDestroy releases the OTA instance after the base presenter.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.IOtaListener;
import com.tuya.smart.home.sdk.OtaApi;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.firmware.view.IOtaUpdateProgressView;

/**
 * Upgrades the device's firmware and reports the progress, the success or the failure.
 */
public class OtaUpdateProgressPresenter extends BasePresenter implements IOtaListener {
    private final IOtaUpdateProgressView view;
    private final OtaApi ota;

    public OtaUpdateProgressPresenter(Activity activity, String devId, IOtaUpdateProgressView view) {
        super(activity);
        this.view = view;
        ota = TuyaHomeSdk.newOTAInstance(devId);
        // The listener is set before start(), so callbacks from the very first attempt reach this
        // presenter.
        ota.setOtaListener(this);
        start();
    }

    private void start() {
        view.showDownloading();
        ota.startOta();
    }

    public void retry() {
        start();
    }

    @Override
    public void onProgress(int progress) {
        view.updateProgress(progress);
    }

    @Override
    public void onSuccess() {
        view.showSuccess();
    }

    @Override
    public void onFailure(String code, String error) {
        // The code and error text are dropped; the view is only told that the upgrade failed.
        view.showFailure();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ota.onDestroy();
    }
}
