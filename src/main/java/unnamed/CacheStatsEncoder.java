/*
 * Encodes a CacheSizeStats into a DataEncoder as two fields: currentCacheSizeBytes tagged 1 and
 * maxCacheSizeBytes tagged 2. The static initializer builds both field descriptors once. Each
 * descriptor gets an unmodifiable map from ProtoField to a ProtobufAnnotation holding its field
 * number. INSTANCE is the shared encoder.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class CacheStatsEncoder implements GaugeEditorContract {
	public static final CacheStatsEncoder INSTANCE;
	public static final FieldDescriptor2 currentCacheSizeField;
    public static final FieldDescriptor2 maxCacheSizeField;
	static {
		INSTANCE = new CacheStatsEncoder();
		final ProtobufAnnotation currentProtobufAnnotation = new ProtobufAnnotation(1);
		final HashMap<Class, ProtobufAnnotation> currentAnnotations = new HashMap<Class, ProtobufAnnotation>();
		currentAnnotations.put(ProtoField.class, currentProtobufAnnotation);
		// The annotations are copied into a new map before being wrapped, so later changes to the
		// local map cannot reach the descriptor.
		currentCacheSizeField = new FieldDescriptor2("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap<Class, Object>(currentAnnotations)));
		final ProtobufAnnotation maxProtobufAnnotation = new ProtobufAnnotation(2);
        final HashMap<Class, ProtobufAnnotation> maxAnnotations = new HashMap<Class, ProtobufAnnotation>();
        maxAnnotations.put(ProtoField.class, maxProtobufAnnotation);
		maxCacheSizeField = new FieldDescriptor2("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap<Class, Object>(maxAnnotations)));
	}

	@Override
	public final void encode(final Object o, final Object o2) throws IOException {
		// Both casts are unchecked, so any other argument types throw ClassCastException.
		final CacheSizeStats stats = (CacheSizeStats)o;
		final DataEncoder dataEncoder = (DataEncoder)o2;
		// Writes the current size first and the maximum size second.
		dataEncoder.add(CacheStatsEncoder.currentCacheSizeField, stats.currentCacheSizeBytes);
		dataEncoder.add(CacheStatsEncoder.maxCacheSizeField, stats.maxCacheSizeBytes);
	}
}
