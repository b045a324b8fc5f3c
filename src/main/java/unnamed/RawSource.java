package unnamed;

/**
 * One session that analysis sections are built from: key is its comparison index, and primary
 * marks the session the view is about rather than one it is compared with.
 */
public final class RawSource {
    public final RaceSession session;
    public final int key;
    public final boolean primary;

    public RawSource(RaceSession session, int key, boolean primary) {
        this.session = session;
        this.key = key;
        this.primary = primary;
    }
}
