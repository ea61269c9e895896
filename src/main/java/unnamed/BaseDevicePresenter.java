/*
 * Presenters for a single device extend this base, which holds the activity and device id and asks
 * the SDK for the device's OTA info. requestUpgradeInfo posts only a code to mHandler, inherited
 * from BasePresenter. The subclass's handler then reads the details from upgradeChecker, which
 * holds the last reply. showUpgradeMessageDialog gives both buttons the same listener, so that
 * listener tells them apart by the button argument it receives.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the presenters of one device: it asks the cloud for the device's firmware and tells the
 * handler 5 when a newer one waits, 4 when none does, 6 when the request fails.
 */
public class BaseDevicePresenter extends BasePresenter {
    protected final Activity activity;
    protected final String devId;
    protected final UpgradeChecker upgradeChecker = new UpgradeChecker();
    protected Dialog upgradeDialog;

    public BaseDevicePresenter(Activity activity, String devId) {
        this.activity = activity;
        this.devId = devId;
    }

    public void requestUpgradeInfo() {
        TuyaHomeSdk.newOTAInstance(devId).getOtaInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                // The list is stored before the message is sent, so the handler finds it in
                // upgradeChecker when the message arrives; the outer class may write the nested
                // class's private field.
                upgradeChecker.upgradeInfos = upgradeInfoBeans;
                // Example: two modules with upgrade statuses 1 and 0 give one pending entry, so
                // the code sent is 5; with none at status 1 it is 4.
                mHandler.sendEmptyMessage(upgradeChecker.getPendingUpgrades().isEmpty() ? 4 : 5);
            }

            @Override
            public void onFailure(String code, String error) {
                // The error code and text are dropped; the handler learns only that the request
                // failed.
                mHandler.sendEmptyMessage(6);
            }
        });
    }

    /** Asks whether to upgrade: the positive button upgrades, the negative one waits. */
    protected void showUpgradeMessageDialog(String message, DialogInterface.OnClickListener listener) {
        // Each call overwrites upgradeDialog with the newest dialog.
        upgradeDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.ty_fireware_update_title)
                .setMessage(message)
                .setPositiveButton(R.string.ty_confirm, listener)
                .setNegativeButton(R.string.ty_cancel, listener)
                .show();
    }

    /** The device's firmware as the cloud last told it. */
    public static class UpgradeChecker {
        /**
         * Starts empty, so getPendingUpgrades before the first reply returns an empty list rather
         * than failing.
         */
        private List<UpgradeInfoBean> upgradeInfos = new ArrayList<>();

        public List<UpgradeInfoBean> getUpgradeInfos() {
            return upgradeInfos;
        }

        /**
         * Builds a new list on each call, keeping only entries whose status is 1; changing the
         * returned list leaves the stored infos as they are.
         */
        public List<UpgradeInfoBean> getPendingUpgrades() {
            List<UpgradeInfoBean> pending = new ArrayList<>();
            for (UpgradeInfoBean info : upgradeInfos) {
                if (info.getUpgradeStatus() == 1) {
                    pending.add(info);
                }
            }
            return pending;
        }
    }
}
