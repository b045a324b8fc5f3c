package unnamed;

/**
 * Mutable record with start and end times and an active flag, set by its users.
 */
public final class TimedValue {
    public long endTime;
    public boolean active;
    public FileSourceBase item;
    public long startTime;
}
