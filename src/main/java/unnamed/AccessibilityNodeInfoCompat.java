/*
 * Thin wrapper over a platform AccessibilityNodeInfo. Each setter forwards its argument to the
 * wrapped node, so changes appear on that node at once. nameOf turns an action id into its
 * symbolic name and matches single ids only.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

/** Wraps the platform node info a; the delegates fill a directly. */
public final class AccessibilityNodeInfoCompat {
    /**
     * Other code fills this same node directly; the wrapper keeps no state of its own.
     */
    public final AccessibilityNodeInfo a;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.a = info;
    }

    public void addAction(int action) {
        // The id is forwarded as is, with no check that it is a known action.
        a.addAction(action);
    }

    public void setClassName(String className) {
        a.setClassName(className);
    }

    public void setScrollable(boolean scrollable) {
        a.setScrollable(scrollable);
    }

    /** The symbolic name of a standard action id, or "ACTION_UNKNOWN". */
    public static String nameOf(int action) {
        // The first 22 cases are single bit flags, one per action. A combined value such as 0x30
        // (click plus long click) matches none of them and gives "ACTION_UNKNOWN".
        switch (action) {
            case 0x1: return "ACTION_FOCUS";
            case 0x2: return "ACTION_CLEAR_FOCUS";
            case 0x4: return "ACTION_SELECT";
            case 0x8: return "ACTION_CLEAR_SELECTION";
            case 0x10: return "ACTION_CLICK";
            case 0x20: return "ACTION_LONG_CLICK";
            case 0x40: return "ACTION_ACCESSIBILITY_FOCUS";
            case 0x80: return "ACTION_CLEAR_ACCESSIBILITY_FOCUS";
            case 0x100: return "ACTION_NEXT_AT_MOVEMENT_GRANULARITY";
            case 0x200: return "ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY";
            case 0x400: return "ACTION_NEXT_HTML_ELEMENT";
            case 0x800: return "ACTION_PREVIOUS_HTML_ELEMENT";
            case 0x1000: return "ACTION_SCROLL_FORWARD";
            case 0x2000: return "ACTION_SCROLL_BACKWARD";
            case 0x4000: return "ACTION_COPY";
            case 0x8000: return "ACTION_PASTE";
            case 0x10000: return "ACTION_CUT";
            case 0x20000: return "ACTION_SET_SELECTION";
            case 0x40000: return "ACTION_EXPAND";
            case 0x80000: return "ACTION_COLLAPSE";
            case 0x100000: return "ACTION_DISMISS";
            case 0x200000: return "ACTION_SET_TEXT";
            // The later actions have no bit flag and are keyed by platform resource ids. A switch
            // needs distinct labels, so these ids differ from every flag above.
            case android.R.id.accessibilityActionShowOnScreen: return "ACTION_SHOW_ON_SCREEN";
            case android.R.id.accessibilityActionScrollToPosition: return "ACTION_SCROLL_TO_POSITION";
            case android.R.id.accessibilityActionScrollUp: return "ACTION_SCROLL_UP";
            case android.R.id.accessibilityActionScrollLeft: return "ACTION_SCROLL_LEFT";
            case android.R.id.accessibilityActionScrollDown: return "ACTION_SCROLL_DOWN";
            case android.R.id.accessibilityActionScrollRight: return "ACTION_SCROLL_RIGHT";
            case android.R.id.accessibilityActionContextClick: return "ACTION_CONTEXT_CLICK";
            case android.R.id.accessibilityActionSetProgress: return "ACTION_SET_PROGRESS";
            case android.R.id.accessibilityActionMoveWindow: return "ACTION_MOVE_WINDOW";
            case android.R.id.accessibilityActionShowTooltip: return "ACTION_SHOW_TOOLTIP";
            case android.R.id.accessibilityActionHideTooltip: return "ACTION_HIDE_TOOLTIP";
            case android.R.id.accessibilityActionPressAndHold: return "ACTION_PRESS_AND_HOLD";
            case android.R.id.accessibilityActionImeEnter: return "ACTION_IME_ENTER";
            // Any id not listed, including 0 and negative values, lands here.
            default: return "ACTION_UNKNOWN";
        }
    }
}
