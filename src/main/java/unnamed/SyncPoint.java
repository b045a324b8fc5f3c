package unnamed;

/**
 * A point at which a recording is to be lined up with the session: time in milliseconds.
 */
public final class SyncPoint {
    public final long time;

    public SyncPoint(long time) {
        this.time = time;
    }
}
