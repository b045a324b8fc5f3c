/*
 * Pairs two fixed ints with a start time and an end time that begin at zero and can change later.
 */
package unnamed;

public final class WindowCounter {
    public final int first;
    public final int second;
    public long startTime;
    public long endTime;

    public WindowCounter(int start, int end) {
        this.first = start;
        this.second = end;
        this.startTime = 0L;
        this.endTime = 0L;
    }
}
