/*
 * A scrolling grid that shows a SegmentLayout through a LapGridAdapter and a
 * StickyGridLayoutManager, and records when touches arrive. setContent builds the adapter and
 * layout manager and attaches both. onSizeChanged passes the new padded width to the layout
 * manager and asks the adapter to rebind. onSizeChanged uses both objects without a null check, so
 * setContent has to run before the view is first sized.
 */
package com.valrinia.app.ui.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.AnimatedView;
import unnamed.FeatureRegistry;
import unnamed.GridHost;
import unnamed.GridListener;
import unnamed.LapGridAdapter;
import unnamed.SegmentLayout;
import unnamed.StickyGridLayoutManager;

public class GridView extends AnimatedView implements GridHost {

    public GridListener listener;
    public LapGridAdapter adapter;
    public StickyGridLayoutManager layoutManager;

    /**
     * System.nanoTime() of the last touch event seen in onInterceptTouchEvent, or 0 before any
     * touch.
     */
    public long lastTouchNanoTime;

    public GridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GridView(Context context) {
        super(context, null, 0);
    }

    public long getLastTouchNanoTime() {
        return lastTouchNanoTime;
    }

    public void setListener(GridListener l) {
        listener = l;
    }

    public void setContent(SegmentLayout content) {
        adapter = new LapGridAdapter(this, content);
        layoutManager = new StickyGridLayoutManager(getContext(), content);
        // The layout manager gets the width inside the horizontal padding. For example, a 1080 px
        // view with 16 px padding on each side gives 1048.
        layoutManager.setSize(getWidth() - getPaddingLeft() - getPaddingRight(), FeatureRegistry.getDensity(this));
        // Passing null removes the item animator, so adapter changes are not animated.
        setItemAnimator(null);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // The time is taken before delegating, for every event that reaches the intercept check,
        // whether or not it is intercepted.
        lastTouchNanoTime = System.nanoTime();
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public final void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        layoutManager.setSize(newWidth - getPaddingLeft() - getPaddingRight(), FeatureRegistry.getDensity(this));
        // After the layout manager has the new width, observers of the adapter are notified, so
        // the items are laid out again for that size.
        adapter.observable.notifyChanged();
    }
}
