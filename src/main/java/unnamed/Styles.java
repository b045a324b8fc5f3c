package unnamed;

import com.valrinia.app.R;

/** Attribute sets read with obtainStyledAttributes; each index names its attribute's place. */
public final class Styles {
    /** 0 shapeAppearance, 1 shapeAppearanceOverlay. */
    public static final int[] SHAPE_APPEARANCE = {R.attr.shapeAppearance, R.attr.shapeAppearanceOverlay};
}
