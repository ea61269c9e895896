// Replacement for React Native's ReadableMap (React Native is not served): the options that a
// panel passes to a native module, held in a Java map.
package com.facebook.react.bridge;

import java.util.Map;

/**
 * A class built over a Java map in this stub; React Native's ReadableMap is an interface.
 */
public class ReadableMap {
    private final Map<String, Object> values;

    public ReadableMap(Map<String, Object> values) {
        this.values = values;
    }

    public boolean hasKey(String name) {
        return values.containsKey(name);
    }

    public boolean isNull(String name) {
        return values.get(name) == null;
    }

    public String getString(String name) {
        return (String) values.get(name);
    }

    public ReadableArray getArray(String name) {
        return (ReadableArray) values.get(name);
    }
}
