/*
 * Immutable pairing of an Android typeface with a flag saying whether bold was applied.
 */
package unnamed;

import android.graphics.Typeface;

public final class TypefaceResult implements Typeface2 {
    public final boolean bold;
    public final Typeface typeface;

    public TypefaceResult(Typeface typeface, boolean bold) {
        this.typeface = typeface;
        this.bold = bold;
    }
}
