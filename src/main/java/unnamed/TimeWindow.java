/*
 * Mutable holder of a start and end time tied to a source.
 */
package unnamed;

public final class TimeWindow {
    public long startTime;
    public long endTime;
    public FileSourceBase source;
}
