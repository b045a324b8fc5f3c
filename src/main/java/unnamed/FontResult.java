package unnamed;

import android.graphics.Typeface;

/** A font request's outcome: the typeface a when b is 0, else the failure reason b. */
public final class FontResult {
    public final Typeface a;
    public final int b;

    public FontResult(Typeface a, int b) {
        this.a = a;
        this.b = b;
    }
}
