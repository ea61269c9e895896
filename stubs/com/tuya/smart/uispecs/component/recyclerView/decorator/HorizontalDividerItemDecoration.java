// Replacement for the vendor UI kit's list divider: AndroidX's divider with a line of the given
// colour and thickness, made by its builder.
package com.tuya.smart.uispecs.component.recyclerView.decorator;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import androidx.recyclerview.widget.DividerItemDecoration;

public class HorizontalDividerItemDecoration extends DividerItemDecoration {

    HorizontalDividerItemDecoration(Context context, int color, int size) {
        super(context, VERTICAL);
        GradientDrawable line = new GradientDrawable();
        line.setColor(color);
        line.setSize(0, size);
        setDrawable(line);
    }

    public static class Builder {
        private final Context context;
        private int color;
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
        }

        /** The line's colour. */
        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /** The line's thickness, from a dimension resource. */
        public Builder sizeResId(int dimenResId) {
            size = context.getResources().getDimensionPixelSize(dimenResId);
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(context, color, size);
        }
    }
}
