package unnamed;

import java.util.List;

/**
 * Timed subtitle content: the times at which it changes, and what shows at a time.
 */
public interface ElementSink {
    int getEventTimeCount();

    /** The index of the first event time at or after time, -1 if there is none. */
    int getNextEventTimeIndex(long time);

    long getEventTime(int index);

    /** The elements that show at time (microseconds). */
    List buildElements(long time);
}
