// Replacement for the vendor UI kit's dialog helpers: plain AlertDialogs.
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

public class FamilyDialogUtils {

    public interface ConfirmAndCancelListener {
        void onConfirmClick();

        void onCancelClick();
    }

    public interface ConfirmListener {
        void onConfirmClick();
    }

    /** One choice of a list, or onCancel() when the dialog is cancelled. */
    public interface SingleChooseListener {
        void onChoose(int which);

        void onCancel();
    }

    /** onChoose(which) when a choice is picked, onCancel() when the dialog is cancelled. */
    public interface SingleChoiceDialogListener {
        void onChoose(int which);

        void onCancel();
    }

    /** onCancel() on cancel; onSave(text) on save, true when the dialog may close. */
    public interface SaveListener {
        void onCancel();

        boolean onSave(String content);
    }

    /** A dialog with one button, that confirms. */
    public static void showConfirmDialog(Context context, String title, String message, final ConfirmListener listener) {
        new AlertDialog.Builder(context)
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

    /** The items as a list under the title, with a cancel button when asked for. */
    public static void showSingleChooseDialog(Activity activity, String title, String message, String[] items, boolean showCancel, final SingleChooseListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onChoose(which);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCancel();
                }
            });
        }
        builder.show();
    }

    /** A text field with the content, under the title; save hands the text to the listener. */
    public static void showEditDialog(Activity activity, String title, String message, String hint, String content, final SaveListener listener) {
        final EditText input = new EditText(activity);
        input.setHint(hint);
        input.setText(content);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSave(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void showConfirmAndCancelDialog(Activity activity, int titleResId, int messageResId, ConfirmAndCancelListener listener) {
        showConfirmAndCancelDialog(activity, activity.getString(titleResId), activity.getString(messageResId), listener);
    }

    /** The choices with the checked one marked; picking one closes the dialog. */
    public static void showSingleChoiceDialog(Activity activity, String title, String message, String[] choices, int checked, final SingleChoiceDialogListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setSingleChoiceItems(choices, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onChoose(which);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public static void showConfirmAndCancelDialog(Activity activity, String title, String message, final ConfirmAndCancelListener listener) {
        showConfirmAndCancelDialog(activity, title, message, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), listener);
    }

    public static void showConfirmAndCancelDialog(Activity activity, String title, String message, String confirm, String cancel, final ConfirmAndCancelListener listener) {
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
