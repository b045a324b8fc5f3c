package unnamed;

import android.os.SystemClock;

/** The time since boot: 0 from the nanosecond clock, 1 from the millisecond clock. */
public final class SystemClockSource extends TimeUtil {
    public final int kind;

    public SystemClockSource(int kind) {
        this.kind = kind;
    }

    @Override
    public long now() {
        return kind == 0 ? SystemClock.elapsedRealtimeNanos() / 1000000L : SystemClock.elapsedRealtime();
    }
}
