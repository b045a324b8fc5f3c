package unnamed;

/** A row of the lap table's time column: when it started (Long.MAX_VALUE when unknown). */
public final class LapLeg {
    public long timestamp = Long.MAX_VALUE;
    /** A finished leg shows no time and cannot be clicked. */
    public boolean finished;
    public boolean alternate;

    public final long getTimestamp() {
        return timestamp;
    }
}
