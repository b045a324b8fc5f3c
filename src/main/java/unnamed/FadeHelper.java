/*
 * Exposes a view's transition alpha as an animatable Float property, reading and writing it
 * through one shared helper.
 */
package unnamed;

import android.util.Property;
import android.view.View;

/** The view helper and the transition-alpha property that fades animate. */
public final class FadeHelper {
    public static final PermissionChecker helper = new ViewUtilsApi();

    public static final Property ALPHA = new Property(Float.class, "translationAlpha") {
        @Override
        public Object get(Object view) {
            // The target must be a View, or the cast throws.
            return helper.getViewAlpha((View) view);
        }

        @Override
        public void set(Object view, Object alpha) {
            helper.setViewAlpha((View) view, (Float) alpha);
        }
    };
}
