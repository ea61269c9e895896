// Part of the swipe menu replacement (see SwipeMenuRecyclerView in stubs/): one button of a menu,
// its background, width, text and text colour.
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuOption {
    private Drawable background;
    private int width;
    private String text;
    private int textColor = Color.WHITE;

    /**
     * The context is neither kept nor used, so nothing is loaded from resources.
     */
    public SwipeMenuOption(Context context) {
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /** A button is always as tall as its row. */
    public void setHeight(int height) {
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
