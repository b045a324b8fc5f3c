package unnamed;

/** What is stored for one download track; duration is Long.MAX_VALUE until known. */
public final class TrackRecord {
    public long duration = Long.MAX_VALUE;
}
