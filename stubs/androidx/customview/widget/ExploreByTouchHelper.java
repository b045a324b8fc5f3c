// Stand-in for AndroidX CustomView's ExploreByTouchHelper: accessibility for virtual views inside one host view.
package androidx.customview.widget;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class ExploreByTouchHelper {
    public final AccessibilityManager h;
    /** The host view. */
    public final View i;
    /** The virtual view with accessibility focus, or Integer.MIN_VALUE. */
    public int k = Integer.MIN_VALUE;
    /** The virtual view with keyboard focus, or Integer.MIN_VALUE. */
    public int l = Integer.MIN_VALUE;

    public ExploreByTouchHelper(View host) {
        this.i = host;
        this.h = (AccessibilityManager) host.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    /** The node of a virtual view; -1 is the host itself. */
    public unnamed.AccessibilityNodeInfoCompat n(int virtualViewId) {
        AccessibilityNodeInfo info = virtualViewId == -1 ? AccessibilityNodeInfo.obtain(i) : AccessibilityNodeInfo.obtain(i, virtualViewId);
        info.setPackageName(i.getContext().getPackageName());
        info.setSource(i, virtualViewId);
        info.setFocused(l == virtualViewId);
        info.setAccessibilityFocused(k == virtualViewId);
        return new unnamed.AccessibilityNodeInfoCompat(info);
    }

    /** Sends an accessibility event of the given type for a virtual view. */
    public boolean r(int virtualViewId, int eventType) {
        if (virtualViewId == Integer.MIN_VALUE || !h.isEnabled() || i.getParent() == null) {
            return false;
        }
        AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
        event.setSource(i, virtualViewId);
        event.setPackageName(i.getContext().getPackageName());
        return i.getParent().requestSendAccessibilityEvent(i, event);
    }

    /** Clears keyboard focus from a virtual view. */
    public boolean j(int virtualViewId) {
        if (l != virtualViewId) {
            return false;
        }
        l = Integer.MIN_VALUE;
        r(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }

    /** Gives keyboard focus to a virtual view. */
    public boolean q(int virtualViewId) {
        if ((!i.isFocused() && !i.requestFocus()) || l == virtualViewId) {
            return false;
        }
        if (l != Integer.MIN_VALUE) {
            j(l);
        }
        l = virtualViewId;
        r(virtualViewId, AccessibilityEvent.TYPE_VIEW_FOCUSED);
        return true;
    }
}
