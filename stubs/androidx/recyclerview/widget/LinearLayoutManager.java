// Stand-in for AndroidX RecyclerView's LinearLayoutManager: lays the items out in one column.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import unnamed.AccessibilityNodeInfoCompat;
import unnamed.ChildState;
import unnamed.RecyclerState;

public class LinearLayoutManager extends unnamed.HostActivity {
    public LinearLayoutManager() {
    }

    public LinearLayoutManager(Context context) {
    }

    /** The extra space to lay out before and after the visible items: none. */
    public void D0(RecyclerState state, int[] extraLayoutSpace) {
        extraLayoutSpace[0] = 0;
        extraLayoutSpace[1] = 0;
    }

    /** Describes the list to accessibility; nothing beyond the view's own. */
    public void V(ChildState recycler, RecyclerState state, AccessibilityNodeInfoCompat info) {
    }

    /** Describes one item to accessibility; nothing beyond the view's own. */
    public void W(ChildState recycler, RecyclerState state, View view, AccessibilityNodeInfoCompat info) {
    }

    public boolean i0(ChildState recycler, RecyclerState state, int action, Bundle arguments) {
        return false;
    }

    /** Scrolls so that rect of child is on screen; the list shows every item, so nothing moves. */
    public boolean n0(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        return false;
    }
}
