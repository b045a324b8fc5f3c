package unnamed;

import android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction;

/** The platform actions that only newer SDKs define. */
public final class ActionFactory {
    /** ACTION_SCROLL_IN_DIRECTION, API 34 and later. */
    public static AccessibilityAction create() {
        return AccessibilityAction.ACTION_SCROLL_IN_DIRECTION;
    }
}
