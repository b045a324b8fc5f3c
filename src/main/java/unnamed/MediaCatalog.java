package unnamed;

/** The downloads of remote media files, queued by key. */
public final class MediaCatalog {
    public KeyedList queue;
}
