package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The list view the grid code works with (AnimatedView is its subclass): the RecyclerView stand-in
 * plus the members the grid's adapter, animator and fling code read under their own names.
 */
public abstract class RecyclerView2 extends RecyclerView {

    public static final Interpolator DEFAULT_INTERPOLATOR = R0;

    /** The grid adapter, when the adapter is one. */
    public Adapter2 adapter;
    /** The grid layout manager, when the layout manager is one. */
    public LayoutManager layout;
    public TypedHolder childHelper;
    public final RecycledViewPool recycler = new RecycledViewPool(this);
    public RecyclerState state;
    public PrefetchTask prefetchTask;
    /** Adapter updates that wait for the next layout. */
    public final LayoutStore m = new LayoutStore();
    /** Applies the waiting adapter updates once a layout has completed. */
    public final DispatchRunnable2 q;
    /** Runs this view's smooth scrolls and flings. */
    public final FlingRunner flinger;
    public final ViewBounds bounds = new ViewBounds();
    /** The stand-in's list of holders whose accessibility importance waits to be applied. */
    public final ArrayList pendingAccessibilityChanges = mPendingAccessibilityImportanceChange;
    public boolean hasFixedSize;
    public boolean attached;
    public boolean layoutComplete;
    public boolean layoutSuppressed;
    public boolean layoutDeferred;
    public boolean animatorRunnerPosted;
    public boolean itemsChanged;
    public boolean structureChanged;
    public boolean positionsChanged;
    private final ObserverRef observer = new ObserverRef(this);

    public RecyclerView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        q = new DispatchRunnable2((AnimatedView) this, 0);
        flinger = new FlingRunner((AnimatedView) this);
    }

    public static ItemHolder getChildViewHolder(View child) {
        ViewHolder holder = L(child);
        if (holder instanceof ItemHolder) {
            return (ItemHolder) holder;
        }
        Object lp = child != null ? child.getLayoutParams() : null;
        return lp instanceof StickyLayoutParams ? ((StickyLayoutParams) lp).holder : null;
    }

    /** The holder of a child that leaves the list; the grid keeps nothing else for it. */
    public static ItemHolder resetChild(View child) {
        return getChildViewHolder(child);
    }

    /** Wakes the scroll bars; false when they were already showing, and the view must redraw. */
    public static boolean hasRunningAnimations(RecyclerView2 view) {
        return c(view);
    }

    public static void setMeasuredDimension(RecyclerView2 view, int width, int height) {
        view.setMeasuredDimension(width, height);
    }

    /** A grid adapter is laid out by the layout manager, not bound whole like a plain list. */
    @Override
    public void setAdapter(BaseRecyclerAdapter newAdapter) {
        if (adapter != null) {
            adapter.observable.unregisterObserver(observer);
        }
        Object any = newAdapter;
        adapter = any instanceof Adapter2 ? (Adapter2) any : null;
        if (adapter == null) {
            super.setAdapter(newAdapter);
            return;
        }
        if (v != null) {
            v.onDetachedFromRecyclerView(this);
        }
        removeAllViews();
        v = newAdapter;
        mAdapter = null;
        adapter.observable.registerObserver(observer);
        newAdapter.onAttachedToRecyclerView(this);
        requestLayout();
    }

    @Override
    public void setLayoutManager(HostActivity layoutManager) {
        layout = layoutManager instanceof LayoutManager ? (LayoutManager) layoutManager : null;
        if (layout != null) {
            layout.recyclerView = this;
            layout.host = this;
        }
        super.setLayoutManager(layoutManager);
    }

    @Override
    public LayoutManager getLayoutManager() {
        return layout;
    }

    public void setItemAnimator(ItemAnimatorBase animator) {
        V = animator;
    }

    /** Throws while a layout or scroll pass runs; message, when given, is the error text. */
    public final void f(String message) {
        if (isComputingLayout()) {
            throw new IllegalStateException(message != null ? message : "Cannot call this method while RecyclerView is computing a layout or scrolling" + exceptionLabel());
        }
    }

    /** Marks every bound item out of date after the whole data set changed. */
    public final void L(boolean dispatchItemsChanged) {
        itemsChanged |= dispatchItemsChanged;
        positionsChanged = true;
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            if (holder != null) {
                holder.addFlags(6);
            }
        }
        if (layout instanceof StickyGridLayoutManager) {
            ((StickyGridLayoutManager) layout).dataChanged = true;
        }
    }

    /** Runs the waiting adapter updates: a grid lays its cells out again, a plain list binds anew. */
    public final void consumePendingUpdates() {
        if (layout != null && adapter != null) {
            if (m.o() || G) {
                m.clear();
                G = false;
                L(false);
                requestLayout();
            }
            return;
        }
        if (m.o()) {
            m.clear();
            G = true;
        }
        o();
    }

    /** Whether the layout manager's smooth scroll waits for its first step. */
    public final boolean needsLayout() {
        return w != null && w.e != null && w.e.stopped;
    }

    public final void preScrollConsume(int dx, int dy, int[] consumed) {
        if (layout == null || adapter == null) {
            f0(dx, dy, consumed);
            return;
        }
        scrollBy(dx, dy);
        if (consumed != null) {
            consumed[0] = dx;
            consumed[1] = dy;
        }
    }

    public final void smoothScrollBy(int dx, int dy) {
        if (layout != null && (dx != 0 || dy != 0)) {
            flinger.startScroll(dx, dy, Integer.MIN_VALUE, null);
        }
    }

    public final void applyOverscroll(int dx, int dy) {
        m(dx, dy);
    }

    public final void notifyNestedScrolled(int dx, int dy) {
        w(dx, dy);
    }

    public final void ensureLeftEdge() {
        x();
    }

    public final void ensureTopEdge() {
        y();
    }

    public final void ensureRightEdge() {
        z();
    }

    public final void ensureBottomEdge() {
        A();
    }

    public final int getVisibleChildCount() {
        return getChildCount();
    }

    public final void detachViewAt(int index) {
        detachViewFromParent(index);
    }

    public final void addViewAt(View child, int index) {
        addView(child, index);
    }

    public final void removeDetachedViewAt(View child) {
        removeDetachedView(child, false);
    }

    public final long getNanoTime() {
        return System.nanoTime();
    }

    public final void refreshState() {
        if (layout != null) {
            layout.requestLayout();
        }
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    /** Moves a grid's content by x, y through its layout manager. */
    @Override
    public void scrollBy(int x, int y) {
        if (layout != null && adapter != null) {
            layout.layoutChildren(recycler, -x, -y);
            w(x, y);
        } else {
            super.scrollBy(x, y);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (layout != null && adapter != null) {
            layout.onMeasure(recycler, widthSpec, heightSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (layout != null && adapter != null) {
            layout.width = r - l;
            layout.height = b - t;
            layout.layoutChildren(recycler, 0, 0);
        } else {
            super.onLayout(changed, l, t, r, b);
        }
        layoutComplete = true;
    }
}
