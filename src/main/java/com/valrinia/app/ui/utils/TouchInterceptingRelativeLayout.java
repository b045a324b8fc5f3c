/*
 * Lets a listener learn whether a single-finger touch began on a visible clickable or focusable
 * view inside this layout, and whether the finger then moves. dispatchTouchEvent first hands the
 * event to the normal child dispatch, then hit-tests on ACTION_DOWN and records the result in
 * touchInProgress. Later ACTION_MOVE events use that field to report onAnyTouch(true), and
 * ACTION_UP clears it. hitRect is a single Rect reused by every hit test.
 */
package com.valrinia.app.ui.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import unnamed.StateListener;

/**
 * A relative layout that tells its listener whether a touch landed on a visible clickable or focusable child.
 */
public class TouchInterceptingRelativeLayout extends RelativeLayout {
    public StateListener onAnyTouchListener;
    public boolean touchInProgress;
    public final Rect hitRect = new Rect();

    public TouchInterceptingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TouchInterceptingRelativeLayout(Context context) {
        super(context);
    }

    // Recursively checks whether the point, in the group's coordinates, hits an interactive child.
    public final boolean hitTestChildren(ViewGroup group, int x, int y) {
        final int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = group.getChildAt(i);
            // A visible interactive child is judged by its hit rect alone, and its descendants are
            // not searched. A child that is not interactive, or is interactive but not VISIBLE,
            // falls to the else branch and is searched only if it is a ViewGroup.
            if ((child.isClickable() || child.isFocusable()) && child.getVisibility() == VISIBLE) {
                child.getHitRect(hitRect);
                if (!hitRect.contains(x, y)) {
                    continue;
                }
                return true;
            } else {
                if (!(child instanceof ViewGroup)) {
                    continue;
                }
                final ViewGroup childGroup = (ViewGroup) child;
                // getHitRect reports in the parent's coordinates, so the point is shifted into the
                // child group's space before recursing. For example, (50, 80) against a group at
                // left 20 and top 30 becomes (30, 50).
                if (!hitTestChildren(childGroup, x - childGroup.getLeft(), y - childGroup.getTop())) {
                    continue;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // Children receive the event before anything else happens, and their result is returned
        // unchanged, so the listener only observes and never consumes.
        final boolean ret = super.dispatchTouchEvent(ev);
        // Events with more than one pointer are ignored entirely, so they change neither the state
        // nor the listener.
        if (onAnyTouchListener != null && ev.getPointerCount() == 1) {
            final int x = (int) ev.getX();
            final int y = (int) ev.getY();
            final int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                // Only DOWN reports the hit result. MOVE reports onAnyTouch(true) only while the
                // DOWN landed on an interactive child, and UP resets that state without notifying.
                touchInProgress = hitTestChildren(this, x, y);
                onAnyTouchListener.onStateChanged(touchInProgress);
            } else if (action == MotionEvent.ACTION_UP) {
                touchInProgress = false;
            } else if (action == MotionEvent.ACTION_MOVE && touchInProgress) {
                onAnyTouchListener.onAnyTouch(true);
            }
        }
        return ret;
    }

    public void setOnAnyTouchListener(StateListener listener) {
        onAnyTouchListener = listener;
    }
}
