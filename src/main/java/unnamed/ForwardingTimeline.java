/*
 * Wraps another timeline and answers each window and period query, including the index and uid
 * lookups, by calling the same method on it with the same arguments. Subclasses override only the
 * queries they change.
 */
package unnamed;

/** A timeline that hands every call to the timeline it wraps. */
public abstract class ForwardingTimeline extends ValueFuture {
    /**
     * Fixed at construction; any query a subclass leaves alone returns whatever this timeline
     * returns.
     */
    public final ValueFuture timeline;

    public ForwardingTimeline(ValueFuture timeline) {
        this.timeline = timeline;
    }

    @Override
    public int getWindowCount() {
        return timeline.getWindowCount();
    }

    @Override
    public WindowState getWindow(int windowIndex, WindowState window, long defaultPositionProjectionUs) {
        return timeline.getWindow(windowIndex, window, defaultPositionProjectionUs);
    }

    @Override
    public int getPeriodCount() {
        return timeline.getPeriodCount();
    }

    @Override
    public TimelinePosition getPeriod(int periodIndex, TimelinePosition period, boolean setIds) {
        return timeline.getPeriod(periodIndex, period, setIds);
    }

    @Override
    public int getIndexOfPeriod(Object uid) {
        return timeline.getIndexOfPeriod(uid);
    }

    @Override
    public Object getUidOfPeriod(int periodIndex) {
        return timeline.getUidOfPeriod(periodIndex);
    }
}
