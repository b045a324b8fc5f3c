package unnamed;

/**
 * Immutable start and end pair; neither bound is checked against the other.
 */
public final class TimeRange
{
    // Both bounds unset.
    public static final TimeRange
            UNSET = new TimeRange(-9223372036854775807L, -9223372036854775807L);
    public final long start;
    public final long end;

    public TimeRange(long start, long end)
    {
        this.start = start;
        this.end = end;
    }
}
