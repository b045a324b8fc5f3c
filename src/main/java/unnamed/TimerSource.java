package unnamed;

/**
 * The times of a live session for its timer views: the time (Long.MAX_VALUE for none) and lap
 * (Integer.MAX_VALUE for none, -1 for no number) of each mode, and the lap it compares against.
 */
public interface TimerSource {
    TimerComparisonState getComparisonState();

    long getTime(TimerMode mode);

    int getLap(TimerMode mode);

    void addListener(TimerListener listener);
}
