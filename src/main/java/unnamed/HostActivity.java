package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The base of a list's layout manager: b is the list it lays out, width and height its size and
 * widthMode, heightMode their measure modes, e the smooth scroll that runs.
 */
public abstract class HostActivity {
    public RecyclerView b;
    public SmoothScroller e;
    public int width;
    public int height;
    public int widthMode;
    public int heightMode;

    /** Throws while the RecyclerView computes a layout or scrolls; message is the error text. */
    public final void c(String message) {
        if (b != null && b.isComputingLayout()) {
            throw new IllegalStateException(message);
        }
    }

    /** The layout position of the child's item, -1 when the child holds none. */
    public static int H(View child) {
        ViewHolder holder = RecyclerView.L(child);
        return holder == null ? -1 : holder.position;
    }

    /** Width of child with the insets its decorations add. */
    public static int getDecoratedWidth(View child) {
        Rect insets = ((ViewLayoutParams) child.getLayoutParams()).insets;
        return child.getMeasuredWidth() + insets.left + insets.right;
    }

    public static int getDecoratedHeight(View child) {
        Rect insets = ((ViewLayoutParams) child.getLayoutParams()).insets;
        return child.getMeasuredHeight() + insets.top + insets.bottom;
    }

    public View getChildAt(int index) {
        return b != null ? b.getChildAt(index) : null;
    }

    public final int getPaddingLeft() {
        return b != null ? b.getPaddingLeft() : 0;
    }

    public final int getPaddingTop() {
        return b != null ? b.getPaddingTop() : 0;
    }

    public final int getPaddingRight() {
        return b != null ? b.getPaddingRight() : 0;
    }

    public final int getPaddingBottom() {
        return b != null ? b.getPaddingBottom() : 0;
    }

    /** The bounds of child with its margins and decoration insets. */
    public final void getChildBounds(Rect out, View child) {
        RecyclerView.M(out, child);
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof ViewLayoutParams) {
            Rect insets = ((ViewLayoutParams) lp).insets;
            out.set(out.left - insets.left, out.top - insets.top, out.right + insets.right, out.bottom + insets.bottom);
        }
    }

    /** The bounds of child as drawn (moved by its translation), with its decoration insets. */
    public final void computeDecoratedBounds(Rect out, View child) {
        Rect insets = ((ViewLayoutParams) child.getLayoutParams()).insets;
        out.set(child.getLeft() - insets.left, child.getTop() - insets.top,
                child.getRight() + insets.right, child.getBottom() + insets.bottom);
        out.offset(Math.round(child.getTranslationX()), Math.round(child.getTranslationY()));
    }

    public final void offsetChildrenHorizontal(int dx) {
        if (b != null) {
            for (int i = b.getChildCount() - 1; i >= 0; i--) {
                b.getChildAt(i).offsetLeftAndRight(dx);
            }
        }
    }

    public final void offsetChildrenVertical(int dy) {
        if (b != null) {
            for (int i = b.getChildCount() - 1; i >= 0; i--) {
                b.getChildAt(i).offsetTopAndBottom(dy);
            }
        }
    }

    /** Scrolls the list until the item at position shows at its top. */
    public void scrollToPosition(RecyclerView recyclerView, int position) {
        if (position >= 0 && position < recyclerView.getChildCount()) {
            View child = recyclerView.getChildAt(position);
            recyclerView.f0(0, child.getTop() - recyclerView.getPaddingTop() - recyclerView.getScrollY(), null);
        }
    }

    /** Told that itemCount items were added at positionStart; a layout placed anew needs nothing more. */
    public void Y(int positionStart, int itemCount) {
    }

    /** Told that itemCount items were removed at positionStart. */
    public void b0(int positionStart, int itemCount) {
    }

    /** Told that itemCount items changed at positionStart. */
    public void c0(int positionStart, int itemCount) {
    }

    /** Told that an item moved from fromPosition to toPosition (itemCount is 1). */
    public void a0(int fromPosition, int itemCount) {
    }

    /** Describes one item to accessibility; nothing beyond the view's own here. */
    public void W(ChildState recycler, RecyclerState state, View view, AccessibilityNodeInfoCompat info) {
    }

    /** Describes the item view host to accessibility, unless its item is being removed. */
    public final void X(View host, AccessibilityNodeInfoCompat info) {
        ViewHolder holder = RecyclerView.L(host);
        if (holder != null && !holder.isRemoved() && b != null) {
            W(b.l, b.q0, host, info);
        }
    }
}
