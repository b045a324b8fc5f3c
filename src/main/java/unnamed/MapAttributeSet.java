package unnamed;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Runs lifecycle steps against a delegate that is created on demand. Steps asked for before the
 * delegate exists wait in pendingTicks, with the saved state in current, and run once
 * {@link DelegateAdapter#setStateObserver} hands the delegate over into state.
 */
public abstract class MapAttributeSet {
    public Object state;
    public Object current;
    public Object pendingTicks;
    public Object pendingCallbacks = new ArrayList();
    public final DelegateAdapter observer = new DelegateAdapter(this);

    /** Creates the delegate and passes it to observer; does nothing when it cannot be made. */
    public abstract void createDelegate(DelegateAdapter observer);

    public final void runWhenCreated(Bundle saved, TickSource step) {
        if (state != null) {
            step.reset();
            return;
        }
        if (pendingTicks == null) {
            pendingTicks = new LinkedList();
        }
        ((LinkedList) pendingTicks).add(step);
        if (saved != null) {
            if (current == null) {
                current = saved.clone();
            } else {
                ((Bundle) current).putAll(saved);
            }
        }
        createDelegate(observer);
    }

    /** Drops the waiting steps from the end back to the first one below the given stage. */
    public final void dropPendingStates(int stage) {
        LinkedList steps = (LinkedList) pendingTicks;
        while (steps != null && !steps.isEmpty() && ((TickSource) steps.getLast()).getTicks() >= stage) {
            steps.removeLast();
        }
    }

    /** Shows a notice in place of a map that the maps service could not create. */
    public static void showUnavailable(FrameLayout layout) {
        TextView notice = new TextView(layout.getContext());
        notice.setText("Google Play services unavailable");
        notice.setGravity(Gravity.CENTER);
        layout.addView(notice, new FrameLayout.LayoutParams(-1, -1));
    }
}
