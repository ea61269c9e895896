// Replacement for the vendor UI kit's number picker: Android's NumberPicker.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The wheel stops at its ends instead of wrapping round. */
    public void disableWrap() {
        setWrapSelectorWheel(false);
    }
}
