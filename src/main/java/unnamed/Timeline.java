package unnamed;

/**
 * A playlist as windows (WindowState) made of periods (TimelinePosition), read by index or by
 * period uid.
 */
public abstract class Timeline {
    /** The timeline with no windows and no periods. */
    public static final ValueFuture EMPTY = new EmptyTimeline();

    public abstract int getWindowCount();

    public abstract WindowState getWindow(int windowIndex, WindowState window, long defaultPositionProjectionUs);

    public abstract int getPeriodCount();

    public abstract TimelinePosition getPeriod(int periodIndex, TimelinePosition period, boolean setIds);

    /** The index of the period with this uid, or -1. */
    public abstract int getIndexOfPeriod(Object uid);

    public abstract Object getUidOfPeriod(int periodIndex);

    /** getIndexOfPeriod under the name some callers use. */
    public final int indexOf(Object uid) {
        return getIndexOfPeriod(uid);
    }

    /** getUidOfPeriod under the name some callers use. */
    public final Object getUid(int periodIndex) {
        return getUidOfPeriod(periodIndex);
    }

    public final boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public final TimelinePosition getPeriodByUid(Object periodUid, TimelinePosition period) {
        return getPeriod(getIndexOfPeriod(periodUid), period, true);
    }
}
