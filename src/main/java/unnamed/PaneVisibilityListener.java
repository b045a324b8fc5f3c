/*
 * Keeps a weak map from each watched view to whether it was last seen shown. After every global
 * layout it compares that state with the view's current one and, on a change, sends a
 * pane-appeared or pane-disappeared accessibility event. Attaching a view hooks this object into
 * its view tree's layout pass.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches the views that have a pane title: after each layout, a pane whose shown state changed
 * is announced as appeared or disappeared.
 */
public final class PaneVisibilityListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Weak keys let a view that nothing else references be collected without being removed here.
     */
    public final WeakHashMap<View, Boolean> visibilityByView = new WeakHashMap<>();

    @Override
    public void onGlobalLayout() {
        for (Map.Entry<View, Boolean> entry : visibilityByView.entrySet()) {
            View view = entry.getKey();
            boolean wasVisible = entry.getValue();
            // A view counts as shown only when it is shown in its hierarchy and its window is
            // visible.
            boolean visible = view.isShown() && view.getWindowVisibility() == View.VISIBLE;
            if (wasVisible != visible) {
                ViewCompat.sendContentChangeEvent(view, visible ? AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_APPEARED
                        : AccessibilityEvent.CONTENT_CHANGE_TYPE_PANE_DISAPPEARED);
                // The new state is stored so the same change is announced only once.
                entry.setValue(visible);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
