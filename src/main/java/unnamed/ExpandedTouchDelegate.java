/*
 * Forwards touches from a parent area to a child view. A gesture is accepted only if it starts
 * inside hitRect, and it is then followed within that rectangle widened by the touch slop. Each
 * event is rewritten into the child's coordinates before dispatch, and touchInside carries the
 * gesture state from one call to the next.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

public final class ExpandedTouchDelegate extends TouchDelegate {
    public final Rect delegateBounds;
    public final View delegateView;
    public final Rect expandedHitRect;
    public final Rect hitRect;
    public boolean touchInside;
    public final int touchSlop;

    public ExpandedTouchDelegate(View view, Rect rect, Rect rect2) {
        super(rect, view);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.hitRect = new Rect();
        this.expandedHitRect = new Rect();
        this.delegateBounds = new Rect();
        this.hitRect.set(rect);
        this.expandedHitRect.set(rect);
        Rect rect3 = this.expandedHitRect;
        int i = this.touchSlop;
        // A negative inset grows the rectangle: bounds of (10,10,50,50) with a slop of 8 become
        // (2,2,58,58).
        rect3.inset(-i, -i);
        this.delegateBounds.set(rect2);
        this.delegateView = view;
    }

    @Override // android.view.TouchDelegate
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        boolean sendToDelegate;
        boolean withinSlop = true;
        // getAction is not masked, so any action other than down, up, move and cancel falls to
        // default and is not forwarded.
        switch (motionEvent.getAction()) {
            case 0:
                if (this.hitRect.contains(x, y)) {
                    this.touchInside = true;
                    sendToDelegate = true;
                } else {
                    sendToDelegate = false;
                }
                break;
            case 1:
            case 2:
                sendToDelegate = this.touchInside;
                if (sendToDelegate && !this.expandedHitRect.contains(x, y)) {
                    withinSlop = false;
                }
                break;
            case 3:
                sendToDelegate = this.touchInside;
                this.touchInside = false;
                break;
            default:
                sendToDelegate = false;
                break;
        }
        if (sendToDelegate) {
            // A point inside the slop but outside delegateBounds is moved to the view's centre.
            // Any other point is offset by delegateBounds' origin, so with bounds at (20,20) a
            // touch at (25,30) arrives as (5,10).
            if (withinSlop && !this.delegateBounds.contains(x, y)) {
                motionEvent.setLocation(this.delegateView.getWidth() / 2, this.delegateView.getHeight() / 2);
            } else {
                motionEvent.setLocation(x - this.delegateBounds.left, y - this.delegateBounds.top);
            }
            return this.delegateView.dispatchTouchEvent(motionEvent);
        }
        return false;
    }
}
