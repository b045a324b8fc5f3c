/*
 * Holds mutable stroke settings: a mode, a scale and offset, three colours defaulting to black,
 * red and green, and label and description text.
 */
package unnamed;

import android.graphics.Color;

public class StrokeStyle {

    public int mode = 0;

    public float scale = 1.f;

    public float offset = 0.f;

    public int colorPrimary = Color.BLACK;

    public int colorSecondary = Color.RED;

    public int colorTertiary = Color.GREEN;

    /**
     * Returns whether {@link #mode} is 1 or 2.
     */
    public final boolean isActive() {
        return ((mode == 1) || (mode == 2));
    }

    public String label,
             description;
}
