/*
 * Caches serializers by raw class in a concurrent map, so lookups and puts may come from several
 * threads.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The serializers found so far, by class.
 */
public final class SerializerMaps {
    public static final AnnotatedBase EMPTY = EmptySerializerMap.INSTANCE;

    public final ConcurrentHashMap byClass = new ConcurrentHashMap();

    public final SerializerBase getByClass(Class cls) {
        return (SerializerBase) byClass.get(cls);
    }

    /**
     * A type with any bindings gets null, so serializers stored by raw class are reused only for
     * unbound types.
     */
    public final SerializerBase getByType(ResolvedType type) {
        return type.bindings.size() == 0 ? getByClass(type.rawClass) : null;
    }

    public final void put(Class cls, SerializerBase serializer) {
        byClass.put(cls, serializer);
    }
}
