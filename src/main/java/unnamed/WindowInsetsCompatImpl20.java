/*
 * Builds WindowInsets for a saved-state wrapper, starting either from a given SavedStateData or
 * from empty insets. System window insets passed to onUpdate are applied to the current insets,
 * and the stable insets passed to onEvent are stored. createState then wraps the current insets in
 * a new SavedStateData that has no overridden insets and carries those stable insets.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class WindowInsetsCompatImpl20 extends BaseController {
    /**
     * Each reflective lookup is cached behind its own loaded flag, so a failed lookup is not
     * retried, and a null field or constructor then means the lookup is unavailable.
     */
    public static Field consumedField = null;
    public static boolean consumedFieldLoaded = false;

    public static Constructor rectConstructor = null;
    public static boolean rectConstructorLoaded = false;

    public InsetsCompat systemInsets;
    public WindowInsets insets;

    /**
     * Tries a copy of the static WindowInsets.CONSUMED first, then an instance built from an empty
     * Rect, and returns null when both fail.
     */
    private static WindowInsets createConsumedInsets() {
        Object windowInsets = null;
        if (!consumedFieldLoaded) {
            try {
                consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
            } catch (ReflectiveOperationException e) {
                // ignore & keep consumedField = null
            }
            consumedFieldLoaded = true;
        }
        if (consumedField != null) {
            try {
                Object insets = consumedField.get(null);
                if (insets != null) {
                    windowInsets = new WindowInsets((WindowInsets) insets);
                }
            } catch (ReflectiveOperationException e) {
                // ignore & keep windowInsets = null
            }
        }

        if (windowInsets == null) {
            // Fall back to building WindowInsets from an empty Rect
            if (!rectConstructorLoaded) {
                try {
                    rectConstructor = WindowInsets.class.getConstructor(Rect.class);
                } catch (ReflectiveOperationException e) {
                    // ignore & keep rectConstructor = null
                }
                rectConstructorLoaded = true;
            }
            if (rectConstructor != null) {
                try {
                    windowInsets = (WindowInsets) rectConstructor.newInstance(new Rect());
                } catch (ReflectiveOperationException e) {
                    // ignore & keep windowInsets = null
                }
            }
        }
        return (WindowInsets) windowInsets;
    }

    public WindowInsetsCompatImpl20(SavedStateData insets) {
        super(insets);
        this.insets = insets.toWindowInsets();
    }

    public WindowInsetsCompatImpl20() {
        this.insets = createConsumedInsets();
    }

    @Override
    public SavedStateData createState() {
        // reset is inherited from BaseController and runs before the current insets are read.
        reset();

        final SavedStateData statefulCompat = SavedStateData.fromWindowInsets(this.insets, null);
        statefulCompat.impl.setOverriddenInsets(null);
        statefulCompat.impl.setStableInsets(systemInsets);
        return statefulCompat;
    }

    @Override
    public void onEvent(InsetsCompat systemInsets) {
        this.systemInsets = systemInsets;
    }

    @Override
    public void onUpdate(InsetsCompat insets) {
        // When insets is null, for example because the no-argument constructor could build none,
        // updates are ignored.
        if (this.insets != null) {
            this.insets = this.insets.replaceSystemWindowInsets(insets.left, insets.top,
                    insets.right, insets.bottom);
        }
    }
}
