// Replacement for the vendor UI kit's dialog helpers: plain AlertDialogs.
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class FamilyDialogUtils {

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public static void a(Activity activity, String title, String message, final ConfirmAndCancelListener listener) {
        a(activity, title, message, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), listener);
    }

    public static void a(Activity activity, String title, String message, String confirm, String cancel, final ConfirmAndCancelListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirmClick();
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelClick();
                    }
                })
                .show();
    }
}
