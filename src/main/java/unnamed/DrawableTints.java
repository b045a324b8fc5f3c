package unnamed;

import android.graphics.PorterDuff;

/** The blend mode that tints use when none is given. */
public final class DrawableTints {
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
}
