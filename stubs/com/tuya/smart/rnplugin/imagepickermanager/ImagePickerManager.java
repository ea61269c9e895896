// Replacement for the panel's image-picker module (a React Native native module, not served): the
// activity that it shows its options dialog over, and that dialog's theme.
package com.tuya.smart.rnplugin.imagepickermanager;

import android.app.Activity;

public class ImagePickerManager {
    private final Activity activity;
    private final int dialogThemeId;

    public ImagePickerManager(Activity activity, int dialogThemeId) {
        this.activity = activity;
        this.dialogThemeId = dialogThemeId;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getDialogThemeId() {
        return dialogThemeId;
    }
}
