package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Wraps the platform node info a; the delegates fill a directly. */
public final class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo a;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.a = info;
    }

    public void addAction(int action) {
        a.addAction(action);
    }

    public void setClassName(String className) {
        a.setClassName(className);
    }

    public void setScrollable(boolean scrollable) {
        a.setScrollable(scrollable);
    }
}
