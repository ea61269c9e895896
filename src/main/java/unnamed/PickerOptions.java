/*
 * Reads an image picker's buttons from a React Native ReadableMap into one ordered list.
 * Take-photo comes first, then library, each only when its title key holds a non-null value, then
 * the custom buttons in array order; cancel is kept apart. getTitles and getActions walk that same
 * list, so index i of one matches index i of the other.
 */
package unnamed;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The image picker's options from a panel's map: the take-photo, library and custom buttons, each
 * a title and the value that a choice of it gives, and the cancel button.
 */
public class PickerOptions {

    public static class Button {
        public final String title;
        public final String action;

        Button(String title, String action) {
            this.title = title;
            this.action = action;
        }
    }

    public Button cancelButton;
    private final List<Button> buttons = new ArrayList<>();

    public static PickerOptions create(ReadableMap options) {
        PickerOptions data = new PickerOptions();
        data.add(options, "takePhotoButtonTitle", "photo");
        data.add(options, "chooseFromLibraryButtonTitle", "library");
        if (ReadableMapUtils.hasValue(options, "customButtons")) {
            ReadableArray custom = options.getArray("customButtons");
            for (int i = 0; i < custom.size(); i++) {
                ReadableMap button = custom.getMap(i);
                // Each custom entry's "name" becomes its action; for example, a library title
                // "Album" plus {title "Scan", name "scan"} gives titles [Album, Scan] and actions
                // [library, scan].
                data.buttons.add(new Button(button.getString("title"), button.getString("name")));
            }
        }
        String cancel = ReadableMapUtils.hasValue(options, "cancelButtonTitle") ? options.getString("cancelButtonTitle") : null;
        // The cancel button is always created, with a null title when the map has none.
        data.cancelButton = new Button(cancel, "cancel");
        return data;
    }

    private void add(ReadableMap options, String key, String action) {
        if (ReadableMapUtils.hasValue(options, key)) {
            buttons.add(new Button(options.getString(key), action));
        }
    }

    public List<String> getTitles() {
        List<String> titles = new ArrayList<>();
        for (Button button : buttons) {
            titles.add(button.title);
        }
        return titles;
    }

    public List<String> getActions() {
        List<String> actions = new ArrayList<>();
        for (Button button : buttons) {
            actions.add(button.action);
        }
        return actions;
    }
}
