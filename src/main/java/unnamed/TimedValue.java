package unnamed;

/**
 * Mutable record with start and end times and a done flag, set by its users.
 */
public final class TimedValue {
    public long endTime;
    public boolean done;
    public FileSourceBase item;
    public long startTime;
}
