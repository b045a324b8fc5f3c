package unnamed;

/**
 * The tile cache shared by tile loaders: cache is the Cache of loaded tiles (null when none),
 * and generation counts its resets, so a load started before a reset stores nothing.
 */
public final class TileCache {
    public volatile Object cache;
    public volatile int generation;
}
