/*
 * Checks the picker options dialog that UI.createDialog builds from a React Native options map. It
 * covers the dialog's title, its list of choices and the UI.OnAction callback each choice runs.
 * The test clicks every list item and then the negative button, and records in order which
 * callback ran.
 */
package com.tuya.smart.rnplugin.imagepickermanager.utils;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.tuya.smart.rnplugin.imagepickermanager.ImagePickerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static unnamed.TestUsers.idle;

@RunWith(RobolectricTestRunner.class)
public class UITest {

    @Test
    public void optionsDialogCallsTheActionOfEachChoice() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Map<String, Object> custom = new HashMap<>();
        custom.put("name", "fb");
        custom.put("title", "From Facebook");
        Map<String, Object> options = new HashMap<>();
        options.put("title", "Select a photo");
        options.put("takePhotoButtonTitle", "Take photo");
        options.put("chooseFromLibraryButtonTitle", "From library");
        // Custom buttons arrive as an array of maps, each holding a name and a title; the title is
        // shown and the name is passed back.
        options.put("customButtons", new ReadableArray(Collections.singletonList(new ReadableMap(custom))));
        options.put("cancelButtonTitle", "Not now");

        List<String> calls = new ArrayList<>();
        AlertDialog dialog = UI.createDialog(new ImagePickerManager(activity, 0), new ReadableMap(options), new UI.OnAction() {
            public void onTakePhoto(ImagePickerManager piker) {
                calls.add("photo");
            }

            public void onUseLibrary(ImagePickerManager piker) {
                calls.add("library");
            }

            public void onCustomButton(ImagePickerManager piker, String option) {
                // Receives the button's name, so "fb" is recorded rather than "From Facebook".
                calls.add(option);
            }

            public void onCancel(ImagePickerManager piker) {
                calls.add("cancel");
            }
        });
        dialog.show();
        idle();
        assertEquals("Select a photo", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        ListView list = dialog.getListView();
        // Three items: take photo, library, then the one custom button; cancel is the negative
        // button, not a list item.
        assertEquals(3, list.getCount());
        assertEquals("From Facebook", list.getAdapter().getItem(2));
        for (int i = 0; i < 3; i++) {
            // Positions 0, 1 and 2 run onTakePhoto, onUseLibrary and onCustomButton, as the
            // recorded order shows; a null view is enough for the item listener.
            list.performItemClick(null, i, i);
        }
        // The "Not now" button runs onCancel, which the test expects last.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(Arrays.asList("photo", "library", "fb", "cancel"), calls);
    }
}
