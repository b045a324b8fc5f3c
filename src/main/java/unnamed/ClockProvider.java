package unnamed;

import android.os.SystemClock;

public abstract class ClockProvider {
	public static final TimeUtil CLOCK;

	static {
		// Falls back to millisecond precision where the nanosecond clock is unavailable
		SystemClockSource clock;
		try {
			// The nanosecond clock is called only to see whether it throws; its result is
			// discarded.
			SystemClock.elapsedRealtimeNanos();
			clock = new SystemClockSource(0);
		} catch (Throwable e) {
			SystemClock.elapsedRealtime();
			clock = new SystemClockSource(1);
		}
		CLOCK = clock;
	}
}
