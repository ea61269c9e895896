// Replacement for the vendor UI kit's item view: a line of text that shows the item's subtitle.
package com.tuya.smart.uispecs.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class AdaptiveItemView extends AppCompatTextView {

    public AdaptiveItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSubtitle(String subtitle) {
        setText(subtitle);
    }
}
