package unnamed;

/**
 * The time course of one auto-scroll. valueAt ramps from 0 to 0.5 over rampUpDuration after
 * startTime; once endTime is set it goes on from ease (the value at the stop) to 1 over duration.
 * The scroll speed factor 4v(1 - v) is thus highest at the end of the ramp-up and 0 when done.
 */
public final class ScrollState {
    public long startTime;
    public long endTime = -1L;
    public long lastFrame;
    public float ease;
    public int rampUpDuration;
    public int duration;
    public float scale;

    public float valueAt(long time) {
        if (time < this.startTime) {
            return 0.0F;
        }
        if (this.endTime < 0L || time < this.endTime) {
            return 0.5F * fraction(time - this.startTime, this.rampUpDuration);
        }
        return this.ease + (1.0F - this.ease) * fraction(time - this.endTime, this.duration);
    }

    private static float fraction(long elapsed, int span) {
        return span <= 0 ? 1.0F : Math.min(1.0F, Math.max(0.0F, elapsed / (float) span));
    }
}
