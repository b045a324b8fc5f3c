/*
 * Values live in one ConcurrentHashMap, and order, an access-ordered LinkedHashMap used as a key
 * list, tracks recency. put records each key in order and then, while holding the order lock,
 * trims the eldest keys from both maps until no more than capacity remain. get moves a found key
 * to the youngest end of order, and remove and clear take keys out of both structures. The three
 * map fields all point to the same instance.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Concurrent map bounded to capacity entries; past it, the least recently read or written key
 * is evicted. backing, backingMap and entries are the same concurrent map.
 */
public final class BoundedCache extends AbstractMap implements java.io.Serializable {
    public static int marker;
    public static int hint;
    public final ConcurrentHashMap backingMap;
    public final ConcurrentHashMap backing;
    public final ConcurrentHashMap entries;
    public final LinkedNodeDeque list = new LinkedNodeDeque();
    /** Keys in access order, eldest first; guarded by itself. */
    public final LinkedHashMap order;
    public final long capacity;

    public BoundedCache(ConfigBuilder cfg) {
        this.capacity = cfg.capacity;
        // A negative initialCapacity is raised to 0 and a concurrencyLevel below 1 to 1, since
        // ConcurrentHashMap rejects those values.
        this.backingMap = new ConcurrentHashMap(Math.max(cfg.initialCapacity, 0), 0.75f, Math.max(cfg.concurrencyLevel, 1));
        this.backing = this.backingMap;
        this.entries = this.backingMap;
        // The true access-order flag makes every get or put on order move that key to the end, so
        // the key set's first key is the least recently used.
        this.order = new LinkedHashMap(16, 0.75f, true);
    }

    @Override
    public final Object get(Object key) {
        Object value = this.backingMap.get(key);
        // Only found keys are touched in order; a miss leaves recency as it was.
        if (value != null) {
            synchronized (this.order) {
                this.order.get(key);
            }
        }
        return value;
    }

    /** Stores value under key (only when absent if onlyIfAbsent), evicting the eldest past capacity. */
    public final Object put(Object key, Object value, boolean onlyIfAbsent) {
        if (key == null || value == null) {
            throw new NullPointerException();
        }
        // order is updated even when onlyIfAbsent keeps the old value, so a rejected put still
        // counts as a use of the key.
        Object previous = onlyIfAbsent ? this.backingMap.putIfAbsent(key, value) : this.backingMap.put(key, value);
        synchronized (this.order) {
            this.order.put(key, Boolean.TRUE);
            // Example with capacity 2: put a, put b, get a, then put c leaves order as b, a, c, so
            // b is dropped from both maps. A negative capacity never enters the loop, and the
            // cache then has no bound.
            while (this.order.size() > this.capacity && this.capacity >= 0L) {
                Iterator it = this.order.keySet().iterator();
                Object eldest = it.next();
                it.remove();
                this.backingMap.remove(eldest);
            }
        }
        return previous;
    }

    @Override
    public final Object put(Object key, Object value) {
        return put(key, value, false);
    }

    public final Object writeThrough(Object key, Object value, boolean onlyIfAbsent) {
        return put(key, value, onlyIfAbsent);
    }

    @Override
    public final Object remove(Object key) {
        Object previous = this.backingMap.remove(key);
        synchronized (this.order) {
            this.order.remove(key);
        }
        return previous;
    }

    /** Drops the mapping that holds node, after the node was unlinked from list. */
    public final void removeEntry(LinkedNode node) {
        // Matches values by identity, scanning every entry, and removes only the first match,
        // through remove so that order loses the key too.
        for (Iterator it = this.backingMap.entrySet().iterator(); it.hasNext(); ) {
            Entry entry = (Entry) it.next();
            if (entry.getValue() == node) {
                remove(entry.getKey());
                return;
            }
        }
    }

    @Override
    public final void clear() {
        synchronized (this.order) {
            this.order.clear();
            this.backingMap.clear();
        }
    }

    @Override
    public final boolean containsKey(Object key) {
        return this.backingMap.containsKey(key);
    }

    @Override
    public final boolean containsValue(Object value) {
        return this.backingMap.containsValue(value);
    }

    @Override
    public final int size() {
        return this.backingMap.size();
    }

    @Override
    public final Set entrySet() {
        return this.backingMap.entrySet();
    }
}
