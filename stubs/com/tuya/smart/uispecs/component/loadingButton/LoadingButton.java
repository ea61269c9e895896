// Replacement for the vendor UI kit's LoadingButton: a button that takes no clicks while loading.
package com.tuya.smart.uispecs.component.loadingButton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class LoadingButton extends AppCompatButton {
    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoading(boolean loading) {
        setClickable(!loading);
        setAlpha(loading ? 0.5f : 1f);
    }
}
