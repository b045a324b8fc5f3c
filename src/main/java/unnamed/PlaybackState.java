package unnamed;

/**
 * This is a plain field holder that enforces no rules of its own.
 */
public final class PlaybackState {
    public CacheHolder playlist;
    public ValueHolder player;
    public Cache2 downloads;
    public Cache2 cache;
    public MapBounds session;
}
