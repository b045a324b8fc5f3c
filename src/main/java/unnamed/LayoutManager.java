package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A layout manager that places the children of a grid view (RecyclerView2) itself: it measures,
 * adds, detaches and lays out the views its recycler gives it.
 */
public abstract class LayoutManager extends HostActivity {
    public RecyclerView2 recyclerView;
    /** The view whose children this manager places; the same view as recyclerView. */
    public RecyclerView2 host;

    public abstract void onMeasure(RecycledViewPool recycler, int widthSpec, int heightSpec);

    public abstract void layoutChildren(RecycledViewPool recycler, int dx, int dy);

    public static void layoutDecorated(View child, int left, int top, int right, int bottom) {
        child.layout(left, top, right, bottom);
    }

    public final View getChildAt(int index) {
        return host != null ? host.getChildAt(index) : null;
    }

    /** Adds child at index, or attaches it back there when it was only detached. */
    public final void addView(View child, int index) {
        if (child.getParent() == host) {
            RecyclerView2.a(host, child, index, child.getLayoutParams());
        } else {
            host.addViewAt(child, index);
        }
    }

    /** Removes the child at index and keeps its holder for reuse. */
    public final void recycleAt(int index, RecycledViewPool recycler) {
        View child = host.getChildAt(index);
        host.removeViewAt(index);
        recycler.recycleViewHolder(RecyclerView2.getChildViewHolder(child));
    }

    public final void detachChildAt(int index) {
        host.detachViewAt(index);
    }

    /** Measures child at the size its layout params ask for, or the grid's size for MATCH_PARENT. */
    public final void measureChild(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        child.measure(spec(lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT, host.getWidth()),
                spec(lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT, host.getHeight()));
    }

    public final void requestLayout() {
        if (host != null) {
            host.requestLayout();
        }
    }

    private static int spec(int size, int parentSize) {
        if (size >= 0) {
            return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.MATCH_PARENT) {
            return View.MeasureSpec.makeMeasureSpec(parentSize, View.MeasureSpec.EXACTLY);
        }
        return View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
