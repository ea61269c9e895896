// Replacement for the vendor panel's firmware check: when the cloud offers a firmware newer than
// the device's, it asks the user, and an accepted offer opens the firmware update route.
package com.tuya.smart.panel.newota.manager;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.tuya.smart.home.sdk.StandInCloud;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import unnamed.R;
import unnamed.UrlRouter;

public class OTABaseCheckManager {

    public static void autoCheck(final Activity activity, final String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        String latest = StandInCloud.get().latestFirmware;
        // The offer is read at once from StandInCloud.latestFirmware, where the vendor panel asks
        // the cloud; an unknown device, or a version not above getVerSw in String order, shows no
        // dialog.
        if (device == null || latest.compareTo(device.getVerSw()) <= 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.ty_fireware_update_title)
                .setMessage(activity.getString(R.string.firmware_new_version, latest))
                .setPositiveButton(R.string.ty_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UrlRouter.execute(UrlRouter.makeBuilder(activity, "update_firmware_progress").putString("devId", devId));
                    }
                })
                .setNegativeButton(R.string.ty_cancel, null)
                .show();
    }
}
