package unnamed;

import android.os.SystemClock;

/** Readings of the elapsed-realtime clock. */
public final class ClockUtil {
    private ClockUtil() {
    }

    /** Milliseconds since boot. */
    public static long now() {
        return SystemClock.elapsedRealtime();
    }

    /** Milliseconds to microseconds. */
    public static long convert(long timeMs) {
        return Tags.msToUs(timeMs);
    }

    /** Microseconds to a millisecond timestamp. */
    public static long toTimestamp(long timeUs) {
        return Tags.usToMs(timeUs);
    }
}
