/*
 * Sets a scroll view's frame content velocity, silently skipping runtimes where that method does
 * not exist.
 */
package unnamed;

import androidx.core.widget.NestedScrollView;

public abstract class ScrollVelocityHelper {
    public static void setScrollVelocity(NestedScrollView scrollView, float velocity) {
        try {
            scrollView.setFrameContentVelocity(velocity);
        } catch (LinkageError ignored) {
            // method not available at runtime
        }
    }
}
