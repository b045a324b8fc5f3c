package unnamed;

import android.content.res.ColorStateList;

/** A tint and the drawable state whose color is applied while an animation runs. */
public final class TintState {
    public ColorStateList tintList;
    public int[] drawableState;
}
