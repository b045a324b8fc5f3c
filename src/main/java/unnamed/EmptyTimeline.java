/*
 * Both counts are 0 and a period lookup by uid returns -1. Because no index is valid, every
 * index-based accessor throws IndexOutOfBoundsException.
 */
package unnamed;

// 一个不包含任何窗口或周期的时间轴。
public final class EmptyTimeline extends ValueFuture {
    @Override
    public final int getIndexOfPeriod(Object obj) {
        return -1;
    }

    @Override
    public final TimelinePosition getPeriod(int i, TimelinePosition timelinePosition, boolean z) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final Object getUidOfPeriod(int i) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final WindowState getWindow(int i, WindowState window, long j) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getWindowCount() {
        return 0;
    }
}
