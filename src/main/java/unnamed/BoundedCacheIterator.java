/*
 * Wraps an iterator over the cache's backingMap entry set and keeps the last entry it returned.
 * remove can then delete that key through BoundedCache.remove, which takes it out of the recency
 * list as well.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

/** Iterates a BoundedCache: kind 0 yields entries, 1 values, 2 keys; remove goes through the cache. */
public final class BoundedCacheIterator implements Iterator {
    public final BoundedCache cache;
    public final int kind;
    public final Iterator iterator;
    public Map.Entry current;

    public BoundedCacheIterator(BoundedCache cache, int kind) {
        this.cache = cache;
        this.kind = kind;
        this.iterator = cache.backingMap.entrySet().iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public final Object next() {
        this.current = (Map.Entry) this.iterator.next();
        switch (this.kind) {
            case 1:
                return this.current.getValue();
            case 2:
                return this.current.getKey();
            // Any kind other than 1 or 2 yields the entry itself.
            default:
                return this.current;
        }
    }

    @Override
    public final void remove() {
        if (this.current == null) {
            throw new IllegalStateException();
        }
        this.cache.remove(this.current.getKey());
        // With current cleared, a second remove without a next in between throws
        // IllegalStateException, as does a remove before the first next.
        this.current = null;
    }
}
