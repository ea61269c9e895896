/*
 * Null-aware key check for the React Native ReadableMap values that PickerOptions reads.
 */
package unnamed;

import com.facebook.react.bridge.ReadableMap;

public class ReadableMapUtils {

    /** Whether the map holds a value, not null, under the key. */
    public static boolean hasValue(ReadableMap map, String key) {
        return map.hasKey(key) && !map.isNull(key);
    }
}
