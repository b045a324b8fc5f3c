/*
 * Static pass-throughs to platform calls: reading the Intent stored under "RESULT_DATA" in a
 * Bundle, and reading a node's unique id and text-selectable flag.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class NodeInfoHelper {
    public static Object getParcelableResult(Bundle result) {
        return result.getParcelable("RESULT_DATA", Intent.class);
    }

    public static String getUniqueId(AccessibilityNodeInfo node) {
        return node.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo node) {
        return node.isTextSelectable();
    }
}
