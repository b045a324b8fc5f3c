package unnamed;

import android.graphics.Color;

/**
 * Turns the colour names of gauge layouts ("black", "white", "red", "green", "blue" or "#rrggbb")
 * into colours; an unknown name gives black.
 */
public final class ColorPalette {
    /** The chart style set the palette was made for, or null. */
    public final TaggedHolder styleSet;

    public ColorPalette() {
        this(null);
    }

    public ColorPalette(TaggedHolder styleSet) {
        this.styleSet = styleSet;
    }

    public int toColor(String name) {
        try {
            return Color.parseColor(name);
        } catch (IllegalArgumentException | NullPointerException e) {
            return Color.BLACK;
        }
    }
}
