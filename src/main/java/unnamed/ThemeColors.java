/*
 * Reads colours and colour state lists for a theme attribute and works out the attribute's
 * disabled colour. disabledThemeAttrColor prefers the disabled entry of a stateful list and
 * otherwise scales the plain colour's alpha by the theme's android:disabledAlpha. The static
 * arrays are one-state specs for ColorStateList lookups; the negated enabled attribute matches
 * state sets that lack enabled.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;

/** Colours of the context's theme, and the state sets that tint lists are built from. */
public final class ThemeColors {
    public static final int[] DISABLED_STATES = {-android.R.attr.state_enabled};
    public static final int[] FOCUSED_STATES = {android.R.attr.state_focused};
    public static final int[] PRESSED_STATES = {android.R.attr.state_pressed};
    public static final int[] CHECKED_STATES = {android.R.attr.state_checked};
    public static final int[] EMPTY_STATES = new int[0];

    public static int themeAttrColor(Context context, int attr) {
        // With a null AttributeSet, the attribute is resolved from the context's theme alone. The
        // finally block recycles the array even if reading it throws.
        TypedArray a = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            // 0, transparent black, is returned when the attribute has no colour.
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList themeAttrColorStateList(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(null, new int[]{attr});
        try {
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    /** The attribute's disabled colour: from its state list, else its colour at the theme's disabledAlpha. */
    public static int disabledThemeAttrColor(Context context, int attr) {
        ColorStateList list = themeAttrColorStateList(context, attr);
        // A list that is not stateful has only one colour, so it is handled by the alpha path
        // below.
        if (list != null && list.isStateful()) {
            return list.getColorForState(DISABLED_STATES, list.getDefaultColor());
        }
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, value, true);
        int color = themeAttrColor(context, attr);
        // For example, alpha 255 at a disabledAlpha of 0.5 gives round(127.5) = 128, which
        // replaces the top byte while the RGB bits are kept.
        int alpha = Math.round(Color.alpha(color) * value.getFloat());
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
