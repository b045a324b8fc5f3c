package unnamed;

import java.util.ArrayList;

/**
 * A cache entry. As a map tile it holds the tile image (null when loading failed) and its
 * zoom (high), x (mid) and y (low), which DeliveryTask packs into the tile cache key. As a
 * disk cache entry it holds its value files and the state of its current edit and readers.
 */
public final class CacheEntry {
    public final AspectSize image;
    public final int high;
    public final int mid;
    public final int low;
    public final String key;
    /** One file per value of a disk entry. */
    public final ArrayList files = new ArrayList();
    /** The editor writing this entry, or null. */
    public Object currentEditor;
    /** True once the entry has been published, so edits record no written-value flags. */
    public boolean readOnly;
    public boolean hasError;
    /** Open readers; a pending removal waits until the last one closes. */
    public int readerCount;
    public boolean pendingRemoval;

    public CacheEntry(AspectSize image, int x, int y, int zoom) {
        this.image = image;
        this.mid = x;
        this.low = y;
        this.high = zoom;
        this.key = null;
    }

    public CacheEntry(String key) {
        this.key = key;
        this.image = null;
        this.high = 0;
        this.mid = 0;
        this.low = 0;
    }
}
