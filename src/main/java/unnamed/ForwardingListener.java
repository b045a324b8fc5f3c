package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

/**
 * Passes events on, by the constructor used: a drag that starts on a view goes on to the popup
 * that the drag opens (subclasses give the popup and open it); a menu popup's dismissal goes to
 * its helper; a seek map read through an offset input has its positions shifted back by the
 * offset.
 */
public class ForwardingListener implements View.OnTouchListener, PopupWindow.OnDismissListener, TimeSource {
    public final View src;
    public final PopupMenuHelper helper;
    public final BitSetInput input;
    public final TimeSource seekMap;
    public final float touchSlop;
    public boolean forwarding;
    public float downX;
    public float downY;

    public ForwardingListener(View src) {
        this.src = src;
        this.helper = null;
        this.input = null;
        this.seekMap = null;
        this.touchSlop = ViewConfiguration.get(src.getContext()).getScaledTouchSlop();
    }

    public ForwardingListener(PopupMenuHelper helper) {
        this.src = null;
        this.helper = helper;
        this.input = null;
        this.seekMap = null;
        this.touchSlop = 0f;
    }

    public ForwardingListener(BitSetInput input, TimeSource seekMap, TimeSource wrapped) {
        this.src = null;
        this.helper = null;
        this.input = input;
        this.seekMap = wrapped != null ? wrapped : seekMap;
        this.touchSlop = 0f;
    }

    /** The popup that drags go on to; null when there is none. */
    public PopupController getPopup() {
        return null;
    }

    /** Opens the popup when a drag starts; true when drags should now go on to it. */
    public boolean onForwardingTriggered() {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean wasForwarding = forwarding;
        if (wasForwarding) {
            forwarding = forwardToPopup(event);
        } else {
            forwarding = startsDrag(event) && onForwardingTriggered();
            if (forwarding) {
                long now = SystemClock.uptimeMillis();
                MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0);
                src.onTouchEvent(cancel);
                cancel.recycle();
            }
        }
        return forwarding || wasForwarding;
    }

    private boolean startsDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
            default:
                return false;
        }
    }

    private boolean forwardToPopup(MotionEvent event) {
        PopupController popup = getPopup();
        if (popup == null || !popup.isShowing()) {
            return false;
        }
        ListView2 list = popup.getListView();
        if (list == null || !list.isShown()) {
            return false;
        }
        int[] from = new int[2];
        int[] to = new int[2];
        src.getLocationOnScreen(from);
        list.getLocationOnScreen(to);
        MotionEvent moved = MotionEvent.obtainNoHistory(event);
        moved.offsetLocation(from[0] - to[0], from[1] - to[1]);
        list.dispatchTouchEvent(moved);
        moved.recycle();
        int action = event.getActionMasked();
        return action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
    }

    @Override
    public void onDismiss() {
        helper.onDismiss();
    }

    @Override
    public boolean isActive() {
        return seekMap.isActive();
    }

    @Override
    public long getTimestamp() {
        return seekMap.getTimestamp();
    }

    @Override
    public Pair3 sampleAt(long timestamp) {
        Pair3 points = seekMap.sampleAt(timestamp);
        long offset = input.bits;
        return new Pair3(new SeekPoint(points.first.timeUs, points.first.position + offset),
                new SeekPoint(points.second.timeUs, points.second.position + offset));
    }
}
