// Replacement for React Native's ReadableArray (React Native is not served): a list that a panel
// passes inside its options, held in a Java list.
package com.facebook.react.bridge;

import java.util.List;

/**
 * A class built over a Java list in this stub; React Native's ReadableArray is an interface.
 */
public class ReadableArray {
    private final List<?> values;

    public ReadableArray(List<?> values) {
        this.values = values;
    }

    public int size() {
        return values.size();
    }

    public ReadableMap getMap(int index) {
        return (ReadableMap) values.get(index);
    }
}
