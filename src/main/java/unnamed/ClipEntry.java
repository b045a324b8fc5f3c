package unnamed;

/** A clip with its start and end times in milliseconds; Long.MAX_VALUE marks an unknown end. */
public final class ClipEntry {
    public FileSourceBase clip;
    public long startTime;
    public long endTime;
}
