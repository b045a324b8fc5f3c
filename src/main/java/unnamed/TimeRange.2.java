package unnamed;

public final class TimeRange {
    public long start;
    public long end;

    public TimeRange() {
        // Both ends start at Long.MIN_VALUE + 1, not at 0.
        this.start = -9223372036854775807L;
        this.end = -9223372036854775807L;
    }

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }
}
