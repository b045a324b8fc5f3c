/*
 * Builds a fixed bucket array from a resolver cache's entries, where each bucket is a chain of
 * MuxerSession nodes pairing a key with a serializer. Lookups mask a hash to a bucket and follow
 * output links, skipping nodes marked completed.
 */
package unnamed;

import java.util.Map;

// Hash table of serializers, looked up by resolved type or by raw class; returns null when nothing matches.
public final class IdentityLookupTable {
    /**
     * Capacity is a power of two, so masking with capacity - 1 keeps the low hash bits as a bucket
     * index.
     */
    public final int mask;
    public final MuxerSession[] buckets;

    public IdentityLookupTable(TypeResolverCache resolverCache) {
        int count = ((BoundedCache)resolverCache.cache).backingMap.size();
        // Small tables get twice the entry count and larger ones 1.25 times; capacity then doubles
        // from 8, e.g. 40 entries → 80 → 128, 100 → 125 → 128, 0 → 8.
        int length = count <= 64 ? count + count : count + (count >> 2);
        int capacity;
        for (capacity = 8; capacity < length; capacity += capacity) {
        }

        this.mask = capacity - 1;
        MuxerSession[] table = new MuxerSession[capacity];

        for (Map.Entry entry : (Iterable<Map.Entry>) ((BoundedCache)resolverCache.cache).entrySet()) {
            Object key = entry.getKey();
            Object value = entry.getValue();
            TypeKey typeKey = (TypeKey)key;
            SerializerBase serializer = (SerializerBase)value;
            int index = typeKey.hash & this.mask;
            // Each new node is pushed at the head of its chain and points to the previous head.
            table[index] = new MuxerSession(table[index], typeKey, serializer);
        }

        this.buckets = table;
    }

    public final SerializerBase get(ResolvedType type) {
        // Subtraction binds before &, so the bucket is (type.hash - 1) & mask.
        int hashCode = type.hash - 1 & this.mask;
        MuxerSession node = this.buckets[hashCode];
        if (node == null) {
            return null;
        } else if (!node.completed && type.equals((ResolvedType)node.audioTrack)) {
            return (SerializerBase)node.lock;
        } else {
            do {
                node = (MuxerSession)node.output;
                if (node == null) {
                    return null;
                }
            } while(node.completed || !type.equals((ResolvedType)node.audioTrack));

            return (SerializerBase)node.lock;
        }
    }

    public final SerializerBase getForClass(Class<?> cls) {
        // Buckets by the String hash of the class name and compares the stored class by identity.
        int hashCode = cls.getName().hashCode() & this.mask;
        MuxerSession node = this.buckets[hashCode];
        if (node == null) {
            return null;
        } else if ((Class<?>)node.videoTrack == cls && !node.completed) {
            return (SerializerBase)node.lock;
        } else {
            do {
                node = (MuxerSession)node.output;
                if (node == null) {
                    return null;
                }
            } while((Class<?>)node.videoTrack != cls || node.completed);

            return (SerializerBase)node.lock;
        }
    }
}
