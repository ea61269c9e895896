/*
 * Draws a divider strip after each visible child of a RecyclerView in a linear list: below items
 * in a vertical list, to the right of items in a horizontal one. getItemOffsets reserves a gap of
 * dividerHeight pixels on that side, and onDraw paints into that gap, so the two must agree on
 * side and size. The strip is filled by the theme's listDivider drawable when it resolves, and
 * also by a colored Paint when the four-argument constructor is used.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single theme attribute; index 0 of the TypedArray read in the constructor is the list
     * divider drawable.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private Paint paint;
    /**
     * Thickness in pixels of both the reserved gap and the painted strip; it stays 5 unless the
     * four-argument constructor sets it.
     */
    private int dividerHeight = 5;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Only the two LinearLayoutManager constants pass. onDraw treats every non-VERTICAL value
        // as horizontal, so anything else is rejected here.
        if (orientation != LinearLayoutManager.VERTICAL
                && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("请输入正确的参数！");
        }

        this.orientation = orientation;
        // divider stays null if the theme defines no listDivider. With the two-argument
        // constructor the gap is then still reserved but nothing is painted.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Context context, int orientation, int dividerHeight, int dividerColor) {
        this(context, orientation);
        this.dividerHeight = dividerHeight;
        // The Paint exists only on this path. It draws after the drawable in the same rectangle,
        // so its color covers the drawable.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved where the divider is drawn: below each item of a vertical list, to the
        // right of each item of a horizontal one.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // A VERTICAL list draws a strip below each child. Any other orientation draws one to the
        // right of each child.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    //画ListView样式分割线
    private void drawHorizontal(Canvas c, RecyclerView parent) {
        // The strip spans the list's width inside its padding and starts at the child's bottom
        // edge plus bottom margin. A child ending at y=200 with an 8 px margin and dividerHeight 5
        // gets a strip from 208 to 213.
        int left = parent.getPaddingLeft();
        int right = parent.getMeasuredWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    //画GridView样式分割线
    private void drawVertical(Canvas c, RecyclerView parent) {
        // The strip spans the list's height inside its padding and starts at the child's right
        // edge plus right margin. A child ending at x=300 with no margin and dividerHeight 5 gets
        // x 300 to 305.
        int top = parent.getPaddingTop();
        int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerHeight;
            if (divider != null) {
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
            if (paint != null) {
                c.drawRect(left, top, right, bottom, paint);
            }
        }
    }
}
