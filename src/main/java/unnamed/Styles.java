package unnamed;

import com.valrinia.app.R;

/** Attribute sets read with obtainStyledAttributes; each index names its attribute's place. */
public final class Styles {
    /** 0 shapeAppearance, 1 shapeAppearanceOverlay. */
    public static final int[] SHAPE_APPEARANCE = {R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay};

    /**
     * Text appearance line heights: 2 android:lineHeight, 4 lineHeight; 0 android:textSize,
     * 1 android:letterSpacing, 3 android:textFontWeight. Sorted by id, as obtainStyledAttributes
     * needs.
     */
    public static final int[] lineHeight = {android.R.attr.textSize, android.R.attr.letterSpacing,
            android.R.attr.lineHeight, android.R.attr.textFontWeight, R.attr.lineHeight};
}
