/*
 * Holds configuration set up in the constructor: the application context of the given context, the
 * settings, a 15000 ms timeout, mode DEFAULT, and a time window with both times unset.
 */
package unnamed;

import android.content.Context;
import android.util.Range;

public final class ConfigHolder2 {
    public LooperSource mode;
    public VideoGraphLoader listener;
    public boolean enabled;
    public final Context appContext;
    public long timeoutMs;
    public boolean active;
    public final FrameReleaseScheduler settings;
    public final TimeRange window;

    public ConfigHolder2(Context context, FrameReleaseScheduler settings) {
        appContext = context.getApplicationContext();
        this.settings = settings;
        this.timeoutMs = 15000;
        TimeRange timeRange = new TimeRange();
        // 1.0d / 1.0f evaluates to 1.0, so the range is 0.0 to 1.0 and maxValue, read from its
        // upper bound, is 1.0.
        Range range = new Range(0.0d, 1.0d / 1.0f);
        timeRange.range = range;
        timeRange.maxValue = (Double) range.getUpper();
        // Unset marker one above Long.MIN_VALUE, stored in both startTime and endTime.
        long unset = -9223372036854775807L;
        timeRange.startTime = unset;
        timeRange.endTime = unset;
        this.window = timeRange;
        this.mode = LooperSource.DEFAULT;
    }
}
