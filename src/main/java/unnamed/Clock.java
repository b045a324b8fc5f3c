package unnamed;

import android.os.SystemClock;

/** The time source of the media code. */
public class Clock {
    /** The system clock. */
    public static final Clock DEFAULT = new Clock();

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
