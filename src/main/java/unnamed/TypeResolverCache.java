/*
 * Caches a TypeDescriptor per Class in a BoundedCache held in a transient field, so the cache is
 * not serialized with the object. The sizing constructor requires both arguments to be
 * non-negative, failing through Checks otherwise, and builds the cache config. resolveType looks a
 * class up by ClassKey and on a miss derives the descriptor from the supplied config, then stores
 * it. The no-argument constructor leaves cache null.
 */
package unnamed;

import java.io.Serializable;

public final class TypeResolverCache implements Serializable {
    public transient Serializable cache;

    public TypeResolverCache(int maxEntries, int expireAfterAccessSeconds) {
        ConfigBuilder cfg = new ConfigBuilder(3);
        cfg.capacity = -1L;
        cfg.initialCapacity = 16;
        cfg.concurrencyLevel = 16;
        // maxEntries becomes initialCapacity and expireAfterAccessSeconds becomes capacity; (100,
        // 60) gives initialCapacity 100, capacity 60 and concurrencyLevel 4, replacing the 16, -1
        // and 16 defaults.
        boolean validInitialCapacity = maxEntries >= 0;
        int marker = BoundedCache.marker;
        if (!validInitialCapacity) {
            Checks.invalidArgument();
            throw null;
        }
        cfg.initialCapacity = maxEntries;
        long capacity = expireAfterAccessSeconds;
        if (capacity < 0L) {
            Checks.invalidArgument();
            throw null;
        }
        cfg.capacity = capacity;
        cfg.concurrencyLevel = 4;
        if (capacity < 0L) {
            Checks.invalidState();
            throw null;
        }
        this.cache = new BoundedCache(cfg);
    }

    public TypeDescriptor resolveType(Class cls, com.fasterxml.jackson.databind.cfg.b config) {
        // ClassKey wraps the class so that lookups for the same Class hit the same entry.
        ClassKey key = new ClassKey(cls);
        TypeResolverCache workDiscoveryHandler =
                (TypeResolverCache) cache;

        TypeDescriptor cachedType =
                (TypeDescriptor) ((BoundedCache) workDiscoveryHandler.cache).get(key);
        if (cachedType != null) {
            return cachedType;
        }

        ClassIntrospection annotatedClass = config.j(cls);
        TypeDescriptor type = config.d()
                .P((AnnotationHolder) annotatedClass.typeContext);

        // A null or empty name falls back to the simple class name, Order for a class named Order;
        // the fallback is cached too, so it is computed once per class.
        if (type == null || type.name.isEmpty()) {
            type = TypeDescriptor.create(cls.getSimpleName());
        }

        ((BoundedCache) workDiscoveryHandler.cache)
                .put(key, type, false);

        return type;
    }

    public TypeResolverCache() {
    }
}
