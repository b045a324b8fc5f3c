package unnamed;

import android.os.Build;

/** The platform version that glyph checks run against. */
public final class GlyphSupport {
    public static final int version = Build.VERSION.SDK_INT;
    /** Each thread's scratch builder for the text of a glyph check. */
    public static final ThreadLocal builderCache = new ThreadLocal();
}
