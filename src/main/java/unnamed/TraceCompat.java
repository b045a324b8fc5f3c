package unnamed;

import android.os.Trace;

/**
 * Trace calls that exist from API 29.
 */
public final class TraceCompat {
    private TraceCompat() {
    }

    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
