/*
 * Builds the option dialog for the React Native image picker. createDialog reads titles and action
 * values from the options map through PickerOptions, lists the titles, and maps a tapped row to an
 * OnAction callback by its value. The negative button and cancelling the dialog both report
 * onCancel. The listeners hold the picker only through a weak reference, so an open dialog does
 * not keep it alive and a callback may receive null once it is gone.
 */
package com.tuya.smart.rnplugin.imagepickermanager.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.ReadableMap;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.rnplugin.imagepickermanager.ImagePickerManager;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.PickerOptions;
import unnamed.R;
import unnamed.ReadableMapUtils;

/**
 * @see AlertDialog
 * @see DialogInterface.OnClickListener
 */
public class UI {

    /**
     * Abstract actions of option dialog
     */
    public interface OnAction {
        /**
         * Open camera
         *
         * @param piker
         */
        void onTakePhoto(ImagePickerManager piker);

        /**
         * Open media library
         *
         * @param piker
         */
        void onUseLibrary(ImagePickerManager piker);

        /**
         * Handle other options
         *
         * @param piker
         * @param options
         */
        void onCustomButton(ImagePickerManager piker, String options);


        /**
         * Handle cancel
         *
         * @param piker
         */
        void onCancel(ImagePickerManager piker);
    }

    /**
     * Create the option selected dialog
     *
     * @param piker
     * @param options
     * @param action
     * @return the dialog, or null when the picker has no activity
     */
    public static AlertDialog createDialog(ImagePickerManager piker, ReadableMap options, final OnAction action) {
        // Without an activity there is nothing to attach a dialog to, so callers must handle a
        // null result.
        final Activity activity = piker.getActivity();
        if (activity == null) {
            return null;
        }

        // Weak ref
        final WeakReference<ImagePickerManager> managerRef = new WeakReference<ImagePickerManager>(piker);

        // Get options
        final PickerOptions data = PickerOptions.create(options);
        // Titles and actions are parallel lists: a tapped row's position indexes values, so both
        // must keep the same order, and a shorter values list makes List.get throw
        // IndexOutOfBoundsException.
        List<String> titles = data.getTitles();
        final List<String> values = data.getActions();

        // Adapter list options that can be selected
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.list_item,
                titles);

        // Create dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, piker.getDialogThemeId());
        // A title is set only when the options map has one; otherwise the dialog shows just the
        // list.
        if (ReadableMapUtils.hasValue(options, "title"))
            builder.setTitle(options.getString("title"));
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                // which is the tapped row's position; with values [photo, library], tapping row 1
                // gives "library" and calls onUseLibrary.
                final String value = values.get(which);
                switch (value) {
                    // A row whose value is "cancel" reports the same onCancel as the negative
                    // button.
                    case "cancel": {
                        action.onCancel(managerRef.get());
                        break;
                    }
                    case "photo": {
                        action.onTakePhoto(managerRef.get());
                        break;
                    }
                    case "library": {
                        action.onUseLibrary(managerRef.get());
                        break;
                    }
                    // Any value other than the three keywords is passed through unchanged as a
                    // custom option.
                    default: {
                        action.onCustomButton(managerRef.get(), value);
                        break;
                    }
                }
            }
        });

        // Cancel button
        builder.setNegativeButton(data.cancelButton.title, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ViewTrackerAgent.onClick(dialog, which);
                // onCancel runs before the dialog is dismissed.
                action.onCancel(managerRef.get());
                dialog.dismiss();
            }
        });

        // Create
        AlertDialog dialog = builder.create();
        // Bind cancel listener
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // A button click dismisses the dialog rather than cancelling it, so this listener
                // runs only for back press or similar cancellation, and onCancel is not reported
                // twice.
                action.onCancel(managerRef.get());
                dialog.dismiss();
            }
        });

        // The dialog is returned without being shown; the caller must call show().
        return dialog;
    }
}
