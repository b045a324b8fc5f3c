// Stand-in for AndroidX RecyclerView, which is not served as a jar: a plain vertical list that binds every item of its adapter (bound again when the item count changes or pending updates run), with the obfuscated members the app's own list code reaches.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.EdgeEffect;

import java.util.ArrayList;
import java.util.WeakHashMap;

import unnamed.BaseRecyclerAdapter;
import unnamed.ChildState;
import unnamed.HostActivity;
import unnamed.ItemAdapter2;
import unnamed.ItemAnimatorBase;
import unnamed.ItemViewHolder;
import unnamed.ListDecoration;
import unnamed.OnItemTouchListener;
import unnamed.PositionCache;
import unnamed.RecyclerState;
import unnamed.ScrollListener;
import unnamed.TypedHolder;
import unnamed.ViewHolder;

public class RecyclerView extends ViewGroup {

    /** The adapter type under its own name: the app's BaseRecyclerAdapter. */
    public abstract static class Adapter extends unnamed.BaseRecyclerAdapter {
    }

    public static boolean K0;
    public static boolean P0;
    public static boolean sVerboseLoggingEnabled;
    public static boolean sDebugAssertionsEnabled;
    /** The fling interpolator: a quintic ease-out. */
    public static final Interpolator R0 = t -> {
        float u = t - 1.0f;
        return u * u * u * u * u + 1.0f;
    };

    private static final WeakHashMap<View, ViewHolder> HOLDERS = new WeakHashMap<>();

    /** Child helper. */
    public TypedHolder o;
    /** Recycler. */
    public ChildState l = new ChildState(this);
    /** Layout state. */
    public RecyclerState q0 = new RecyclerState();
    /** Layout manager. */
    public HostActivity w;
    public BaseRecyclerAdapter v;
    public ItemAdapter2 mAdapter;
    public ItemAnimatorBase V;
    public ScrollListener o0;
    public PositionCache p0;
    public OnItemTouchListener A;
    public final ArrayList y = new ArrayList();
    public final ArrayList z = new ArrayList();
    public final ArrayList s0 = new ArrayList();
    public ArrayList mOnChildAttachStateListeners;
    public final ArrayList mPendingAccessibilityImportanceChange = new ArrayList();
    public final int[] C0 = new int[2];
    public EdgeEffect R;
    public EdgeEffect S;
    public EdgeEffect T;
    public EdgeEffect U;
    public boolean B;
    public boolean D;
    public boolean F;
    public boolean G;
    public boolean t0;
    public boolean u0;
    public boolean w0;
    /** The touch slop, in pixels. */
    public int g0;
    private int scrollState;
    private int layoutOrScrollCounter;
    private int interceptRequestLayoutDepth;

    public RecyclerView(Context context) {
        super(context);
        setWillNotDraw(false);
        g0 = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        g0 = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static ViewHolder L(View child) {
        return child == null ? null : HOLDERS.get(child);
    }

    /** The adapter position of holder, -1 when it is not bound or its item is gone or changed. */
    public int I(ViewHolder holder) {
        return (holder.flags & (4 | 8 | 0x200)) != 0 || !holder.isBound() ? -1 : holder.position;
    }

    public static ItemViewHolder getChildViewHolderInt(View child) {
        ViewHolder holder = L(child);
        return holder instanceof ItemViewHolder ? (ItemViewHolder) holder : null;
    }

    /** Attaches a view, already made for this list, back at index. */
    public static void a(RecyclerView parent, View child, int index, ViewGroup.LayoutParams params) {
        parent.attachViewToParent(child, index, params);
    }

    /** Detaches the view at index without removing it for good. */
    public static void b(RecyclerView parent, int index) {
        parent.detachViewFromParent(index);
    }

    /** Shows the scroll bars; false when they were already showing. */
    public static boolean c(RecyclerView view) {
        return view.awakenScrollBars();
    }

    /** The bounds of child with its margins. */
    public static void M(Rect out, View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp instanceof MarginLayoutParams) {
            MarginLayoutParams m = (MarginLayoutParams) lp;
            out.set(child.getLeft() - m.leftMargin, child.getTop() - m.topMargin,
                    child.getRight() + m.rightMargin, child.getBottom() + m.bottomMargin);
        } else {
            out.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        }
    }

    /**
     * The part of delta left after pulling back the edge glows: a glow that is showing on the side
     * that delta moves away from takes up that part of it.
     */
    public static int n(int delta, EdgeEffect start, EdgeEffect end, int size) {
        if (delta > 0 && start != null && start.getDistance() != 0.0f) {
            int consumed = Math.round(-size / 4.0f * start.onPullDistance(-delta * 4.0f / size, 0.5f));
            return consumed != delta ? delta - consumed : delta;
        }
        if (delta < 0 && end != null && end.getDistance() != 0.0f) {
            int consumed = Math.round(size / 4.0f * end.onPullDistance(delta * 4.0f / size, 0.5f));
            return consumed != delta ? delta - consumed : delta;
        }
        return delta;
    }

    public void setAdapter(BaseRecyclerAdapter adapter) {
        if (v != null) {
            v.onDetachedFromRecyclerView(this);
        }
        v = adapter;
        Object any = adapter;
        mAdapter = any instanceof ItemAdapter2 ? (ItemAdapter2) any : null;
        if (adapter != null) {
            adapter.onAttachedToRecyclerView(this);
        }
        bindAll();
    }

    public BaseRecyclerAdapter getAdapter() {
        return v;
    }

    /** The scroll extents, public as the fast scroller reads them; the view's own measure. */
    @Override
    public int computeHorizontalScrollRange() {
        return super.computeHorizontalScrollRange();
    }

    @Override
    public int computeHorizontalScrollOffset() {
        return super.computeHorizontalScrollOffset();
    }

    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    public void setLayoutManager(HostActivity layoutManager) {
        w = layoutManager;
        if (layoutManager != null) {
            layoutManager.b = this;
        }
        requestLayout();
    }

    public HostActivity getLayoutManager() {
        return w;
    }

    public void h(ListDecoration decoration) {
        y.add(decoration);
        invalidate();
    }

    public void addItemDecoration(ListDecoration decoration) {
        h(decoration);
    }

    public void i(ScrollListener listener) {
        s0.add(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        z.add(listener);
    }

    public boolean isComputingLayout() {
        return layoutOrScrollCounter > 0;
    }

    public String exceptionLabel() {
        return " " + super.toString() + ", adapter:" + v + ", layout:" + w + ", context:" + getContext();
    }

    public void setScrollState(int state) {
        scrollState = state;
    }

    public int getScrollState() {
        return scrollState;
    }

    /** Whether adapter changes wait to be laid out. */
    public boolean O() {
        return G;
    }

    /** Runs the adapter changes that wait, by binding the items again. */
    public void o() {
        if (G) {
            G = false;
            bindAll();
        }
    }

    /** Lets requestLayout calls through once the outermost stop ends; k0(true) lays out then. */
    public void j0() {
        interceptRequestLayoutDepth++;
    }

    public void k0(boolean performLayout) {
        if (interceptRequestLayoutDepth > 0) {
            interceptRequestLayoutDepth--;
        }
        if (interceptRequestLayoutDepth == 0 && performLayout) {
            requestLayout();
        }
    }

    /** Runs the pending item animations on the next frame. */
    public void W() {
        postInvalidateOnAnimation();
    }

    /** Gives a holder whose view was hidden for an animation back to the list. */
    public void g(ViewHolder holder) {
        invalidate();
    }

    /** Removes a child that was only detached for good; open to the item animators. */
    @Override
    public void removeDetachedView(View child, boolean animate) {
        super.removeDetachedView(child, animate);
    }

    /** Scrolls by dx, dy; consumed gets what was scrolled. */
    public void f0(int dx, int dy, int[] consumed) {
        layoutOrScrollCounter++;
        int before = getScrollY();
        int max = Math.max(0, contentHeight() - getHeight());
        int target = Math.max(0, Math.min(max, before + dy));
        scrollTo(0, target);
        layoutOrScrollCounter--;
        if (consumed != null) {
            consumed[0] = 0;
            consumed[1] = target - before;
        }
    }

    /** Offers a scroll to nested scrolling parents first; nothing here takes part of it. */
    public boolean u(int dx, int dy, int type, int[] consumed, int[] offsetInWindow) {
        return false;
    }

    public boolean v(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        return false;
    }

    /** Eases the edge glows back as the list scrolls away from them. */
    public void m(int dx, int dy) {
        boolean release = false;
        if (R != null && !R.isFinished() && dx > 0) {
            R.onRelease();
            release = R.isFinished();
        }
        if (T != null && !T.isFinished() && dx < 0) {
            T.onRelease();
            release |= T.isFinished();
        }
        if (S != null && !S.isFinished() && dy > 0) {
            S.onRelease();
            release |= S.isFinished();
        }
        if (U != null && !U.isFinished() && dy < 0) {
            U.onRelease();
            release |= U.isFinished();
        }
        if (release) {
            postInvalidateOnAnimation();
        }
    }

    /** Tells the scroll listeners of a scroll by dx, dy. */
    public void w(int dx, int dy) {
        layoutOrScrollCounter++;
        onScrollChanged(getScrollX(), getScrollY(), getScrollX() - dx, getScrollY() - dy);
        if (o0 != null) {
            o0.onScrolled(this, dx, dy);
        }
        for (int i = s0.size() - 1; i >= 0; i--) {
            ((ScrollListener) s0.get(i)).onScrolled(this, dx, dy);
        }
        layoutOrScrollCounter--;
    }

    /** Makes the left edge glow when missing. */
    public void x() {
        if (R == null) {
            R = new EdgeEffect(getContext());
            R.setSize(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    /** Makes the top edge glow when missing. */
    public void y() {
        if (S == null) {
            S = new EdgeEffect(getContext());
            S.setSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /** Makes the right edge glow when missing. */
    public void z() {
        if (T == null) {
            T = new EdgeEffect(getContext());
            T.setSize(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    /** Makes the bottom edge glow when missing. */
    public void A() {
        if (U == null) {
            U = new EdgeEffect(getContext());
            U.setSize(getMeasuredWidth(), getMeasuredHeight());
        }
    }

    /** Ends a nested scroll of the given type. */
    public void l0(int type) {
        stopNestedScroll();
    }

    private void bindAll() {
        removeAllViews();
        if (v == null) {
            return;
        }
        int count = v.getItemCount();
        q0.itemCount = count;
        for (int position = 0; position < count; position++) {
            ViewHolder holder = v.onCreateViewHolder(this, v.getItemViewType(position));
            View child = holder.itemView;
            HOLDERS.put(child, holder);
            holder.ownerRecyclerView = this;
            holder.position = position;
            v.onBindViewHolder(holder, position);
            holder.addFlags(1);
            addView(child);
        }
    }

    private int contentHeight() {
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            bottom = Math.max(bottom, getChildAt(i).getBottom());
        }
        return bottom + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (v != null && v.getItemCount() != getChildCount()) {
            bindAll();
        }
        int width = MeasureSpec.getSize(widthSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int total = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            total += child.getMeasuredHeight();
        }
        setMeasuredDimension(width, resolveSize(total, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutOrScrollCounter++;
        int top = getPaddingTop();
        Rect offsets = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            offsets.setEmpty();
            for (Object d : y) {
                ((ListDecoration) d).getOffsets(offsets, child);
            }
            top += offsets.top;
            child.layout(getPaddingLeft() + offsets.left, top, getPaddingLeft() + offsets.left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + offsets.bottom;
        }
        layoutOrScrollCounter--;
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
        for (Object d : y) {
            ((ListDecoration) d).draw(c, this);
        }
    }

}
