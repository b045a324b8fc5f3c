/*
 * Stores a loaded tile entry in the tile loader's cache, then optionally tells the tile owner that
 * tiles are available. The store is skipped when the cache is absent or when its generation
 * differs from the one captured at creation, so results from an older generation are discarded.
 */
package unnamed;

public final class DeliveryTask
implements Runnable {
    public final DispatchRunnable3 owner;
    public final CacheEntry item;
    public final int generation;
    public final boolean notifyListeners;

    public DeliveryTask(DispatchRunnable3 dispatchRunnable3, CacheEntry cacheEntry, int generation, boolean notifyListeners) {
        this.owner = dispatchRunnable3;
        this.item = cacheEntry;
        this.generation = generation;
        this.notifyListeners = notifyListeners;
    }

    @Override
    public final void run() {
        TileLoader tileLoader = (TileLoader)this.owner.target;
        TileCache tileCacheState = tileLoader.tileCache;
        Cache cache = (Cache)tileCacheState.cache;
        if (cache != null && tileCacheState.generation == this.generation) {
            CacheEntry cacheEntry = this.item;
            // The key packs three fields: high shifted by 58, mid shifted by 29, and low
            // unshifted. High 1, mid 2 and low 3 give (1 << 58) | (2 << 29) | 3. Keys stay
            // distinct only while mid and low fit in 29 bits.
            cache.put((long)cacheEntry.high << 58 | (long)cacheEntry.mid << 29 | (long)cacheEntry.low, cacheEntry);
        }
        if (!this.notifyListeners) return;
        TileOwner tileOwner = (TileOwner)tileLoader.owner.get();
        // If get returns null there is no owner, and no one is notified.
        if (tileOwner == null) return;
        tileOwner.onTilesAvailable();
    }
}
