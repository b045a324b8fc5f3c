/*
 * Holds cache registries in insertion order and tears them all down in closeAll. For each entry it
 * closes every Closeable value in the entry's cache and every non-null listener, holding a lock on
 * that collection while iterating. It then calls onReset on the entry, and the map is emptied
 * after the last entry.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * Holds cache entries and closes their resources.
 */
public final class ResourceCache {
    public final LinkedHashMap entries;

    public ResourceCache() {
        this.entries = new LinkedHashMap<>();
    }

    public final void closeAll() {
        for (CacheRegistry entry : (Collection<CacheRegistry>) entries.values()) {
            if (entry.cache != null) {
                // Synchronizing on the collection excludes other code that synchronizes on the
                // same object while it is iterated.
                synchronized (entry.cache) {
                	for (Object value2 : entry.cache.values()) {
                        if (value2 instanceof Closeable) {
                            try {
                                ((Closeable) value2).close();
                            }
                            catch (IOException e) {
                                // An IOException aborts closeAll as a RuntimeException; the
                                // remaining values, entries, onReset calls and the clear are then
                                // skipped.
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }

            if (entry.listeners != null) {
                synchronized (entry.listeners) {
                    for (Closeable listener : (LinkedHashSet<Closeable>) entry.listeners) {
                        if (listener != null) {
                            try {
                                listener.close();
                            }
                            catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        }
                    }
                }
            }

            entry.onReset();
        }

        // Reached only when every entry was processed without an exception.
        entries.clear();
    }
}
