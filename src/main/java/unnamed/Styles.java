package unnamed;

import com.valrinia.app.R;

/** Attribute sets read with obtainStyledAttributes; each index names its attribute's place. */
public final class Styles {
    /** 0 shapeAppearance, 1 shapeAppearanceOverlay. */
    /**
     * A text appearance's line height: 0 textSize, 1 letterSpacing, 2 android:lineHeight,
     * 3 textAppearanceLineHeightEnabled, 4 lineHeight (ascending ids, as obtainStyledAttributes
     * needs).
     */
    public static final int[] lineHeight = {android.R.attr.textSize, android.R.attr.letterSpacing,
            android.R.attr.lineHeight, R.attr.textAppearanceLineHeightEnabled, R.attr.lineHeight};
    public static final int[] SHAPE_APPEARANCE = {R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay};
}
