/*
 * Wraps Insets.of to build platform Insets from four side values.
 */
package unnamed;

import android.graphics.Insets;

/** Makes platform Insets. */
public final class InsetsFactory {
    public static Insets create(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }
}
