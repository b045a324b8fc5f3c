/*
 * Wraps a platform WindowInsets for the SavedStateData that owns it. The system window insets are
 * read once and cached as an InsetsCompat, and every inset query returns that same value. The
 * cutout is always null. consumeCutout and inset return the owner unchanged, and the stable and
 * overridden insets are only stored.
 */
package unnamed;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

/** The insets behind a SavedStateData: a platform WindowInsets and what is read from it. */
public class WindowInsetsImpl {
    /**
     * The owning wrapper, returned as-is by consumeCutout and inset.
     */
    public final SavedStateData consumed;
    public final WindowInsets insets;
    /**
     * Refers to the same object as insets.
     */
    public final WindowInsets platformInsets;
    public InsetsCompat systemInsetsCache;
    public InsetsCompat stableInsets;
    public InsetsCompat[] overriddenInsets;

    public WindowInsetsImpl(SavedStateData consumed, WindowInsets insets) {
        this.consumed = consumed;
        this.insets = insets;
        this.platformInsets = insets;
    }

    public InsetsCompat getSystemInsets() {
        // Filled on the first call. Later calls return the same InsetsCompat.
        if (systemInsetsCache == null) {
            Insets platform = insets.getSystemWindowInsets();
            systemInsetsCache = InsetsCompat.of(platform.left, platform.top, platform.right, platform.bottom);
        }
        return systemInsetsCache;
    }

    /**
     * typeMask is ignored, so every type gets the system window insets.
     */
    public InsetsCompat getInsets(int typeMask) {
        return getSystemInsets();
    }

    public InsetsCompat getMandatorySystemGestureInsets() {
        return getSystemInsets();
    }

    public InsetsCompat getSystemGestureInsets() {
        return getSystemInsets();
    }

    public InsetsCompat getTappableElementInsets() {
        return getSystemInsets();
    }

    public DisplayCutoutCompat getDisplayCutout() {
        return null;
    }

    public SavedStateData consumeCutout() {
        return consumed;
    }

    public SavedStateData inset(int left, int top, int right, int bottom) {
        return consumed;
    }

    public void setStableInsets(InsetsCompat stableInsets) {
        this.stableInsets = stableInsets;
    }

    public void setOverriddenInsets(InsetsCompat[] overriddenInsets) {
        this.overriddenInsets = overriddenInsets;
    }

    /** Takes what the insets need from the view they were dispatched to. */
    public void consumeView(View view) {
    }
}
