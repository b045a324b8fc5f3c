/*
 * Draws the theme's list divider drawable between RecyclerView items. The constructor reads
 * android.R.attr.listDivider from the context's theme. getOffsets reserves room for the divider
 * under each child, or to its right when orientation is not 1. draw paints the divider into that
 * room for every attached child, clipped to the padding when the parent clips to padding.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends ListDecoration {
    public static final int[] LIST_DIVIDER_ATTRS = {android.R.attr.listDivider};
    public final Drawable divider;
    public final Rect bounds = new Rect();
    public final int orientation = 1;

    public DividerItemDecoration(Context context) {
        // The attribute array has one element, so index 0 is listDivider; the TypedArray is
        // recycled once the drawable has been read.
        TypedArray a = context.obtainStyledAttributes(LIST_DIVIDER_ATTRS);
        this.divider = a.getDrawable(0);
        a.recycle();
    }

    @Override
    public final void getOffsets(Rect rect, View view) {
        Drawable d = this.divider;
        // With no divider in the theme no space is reserved, and draw returns early, so nothing is
        // painted either.
        if (d == null) {
            rect.set(0, 0, 0, 0);
        } else if (this.orientation == 1) {
            // Example: a divider with an intrinsic height of 2 px gives each child a 2 px bottom
            // inset.
            rect.set(0, 0, 0, d.getIntrinsicHeight());
        } else {
            rect.set(0, 0, d.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public final void draw(Canvas c, RecyclerView parent) {
        if (parent.getLayoutManager() == null || this.divider == null) {
            return;
        }
        int i = 0;
        Rect rect = this.bounds;
        int clipBottom = 0;
        if (this.orientation != 1) {
            // save and restore bracket the clip so it does not affect later drawing on the same
            // canvas.
            c.save();
            int top = 0;
            if (parent.getClipToPadding()) {
                top = parent.getPaddingTop();
                clipBottom = parent.getHeight() - parent.getPaddingBottom();
                c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), clipBottom);
            } else {
                clipBottom = parent.getHeight();
            }
            int childCount = parent.getChildCount();
            while (i < childCount) {
                View child = parent.getChildAt(i);
                parent.getLayoutManager().getChildBounds(rect, child);
                int right = rect.right;
                // The divider's right edge is the child's right bound shifted by its current X
                // translation, so it follows items while they animate.
                int transitionX = Math.round(child.getTranslationX()) + right;
                this.divider.setBounds(transitionX - this.divider.getIntrinsicWidth(), top, transitionX, clipBottom);
                this.divider.draw(c);
                i++;
            }
            c.restore();
            return;
        }
        // Same bracketing as the other branch; the clip is applied only when the parent clips to
        // its padding.
        c.save();
        int clipRight = 0;
        int left = 0;
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            clipRight = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(left, parent.getPaddingTop(), clipRight, parent.getHeight() - parent.getPaddingBottom());
        } else {
            clipRight = parent.getWidth();
        }
        int childCount = parent.getChildCount();
        while (i < childCount) {
            View child = parent.getChildAt(i);
            RecyclerView.M(rect, child);
            int bottom = rect.bottom;
            // Example: a bottom bound of 100, a translation of 0 and a 2 px drawable put the
            // divider from 98 to 100, the inset getOffsets reserved.
            int transitionY = Math.round(child.getTranslationY()) + bottom;
            this.divider.setBounds(left, transitionY - this.divider.getIntrinsicHeight(), clipRight, transitionY);
            this.divider.draw(c);
            i++;
        }
        c.restore();
    }
}
