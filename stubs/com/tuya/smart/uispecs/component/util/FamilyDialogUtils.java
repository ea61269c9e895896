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

    public interface ConfirmListener {
        void onConfirmClick();
    }

    /** a(which) when a choice is picked, a() when the dialog is cancelled. */
    public interface SingleChoiceDialogListener {
        void a(int which);

        void a();
    }

    /** A dialog with one button, that confirms. */
    public static void showConfirmDialog(Activity activity, String title, String message, final ConfirmListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirmClick();
                    }
                })
                .show();
    }

    public static void a(Activity activity, String title, String message, ConfirmListener listener) {
        showConfirmDialog(activity, title, message, listener);
    }

    public static void a(Activity activity, int titleResId, int messageResId, ConfirmAndCancelListener listener) {
        a(activity, activity.getString(titleResId), activity.getString(messageResId), listener);
    }

    public static void a(Activity activity, String title, String message, String[] choices, int checked, final SingleChoiceDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(choices, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.a(which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.a();
                    }
                })
                .show();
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
