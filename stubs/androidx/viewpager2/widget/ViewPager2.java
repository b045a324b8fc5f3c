// Stand-in for AndroidX ViewPager2: pages from an adapter, one shown at a time, held in a RecyclerView that is its first child.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import unnamed.ProgressListener2;

public class ViewPager2 extends FrameLayout {

    /** The page change callbacks. */
    public static final class Callbacks {
        public final ArrayList b = new ArrayList();
    }

    /** The accessibility provider; n is its pager. */
    public static final class Accessibility {
        public final Object n;

        Accessibility(Object pager) {
            this.n = pager;
        }
    }

    /** Scroll state; l is set when the data changed under a scroll. */
    public static final class ScrollState {
        public boolean l;
    }

    public final Callbacks l = new Callbacks();
    public final Accessibility C = new Accessibility(this);
    public final ScrollState u = new ScrollState();
    public final LinearLayoutManager p;
    /** Set when the current item must be checked after an adapter change. */
    public boolean n;
    /** Whether user input may change pages. */
    public boolean A = true;
    public final RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private int currentItem;
    private int offscreenPageLimit = -1;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        p = new unnamed.PagerLayoutManager(this);
        recyclerView.setLayoutManager(p);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        currentItem = 0;
        showCurrent();
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        c(item);
    }

    /** Moves to item, clamped to the pages there are, and tells the callbacks. */
    public void c(int item) {
        RecyclerView.Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (target == currentItem && !n) {
            return;
        }
        n = false;
        currentItem = target;
        showCurrent();
        for (Object callback : new ArrayList(l.b)) {
            ((ProgressListener2) callback).onPositionSelected(target);
        }
    }

    public int getOffscreenPageLimit() {
        return offscreenPageLimit;
    }

    public void setOffscreenPageLimit(int limit) {
        offscreenPageLimit = limit;
    }

    /** 0 horizontal, 1 vertical. */
    public int getOrientation() {
        return 0;
    }

    public int getPageSize() {
        return getOrientation() == 0
                ? recyclerView.getWidth() - recyclerView.getPaddingLeft() - recyclerView.getPaddingRight()
                : recyclerView.getHeight() - recyclerView.getPaddingTop() - recyclerView.getPaddingBottom();
    }

    private void showCurrent() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setVisibility(i == currentItem ? View.VISIBLE : View.GONE);
        }
    }
}
