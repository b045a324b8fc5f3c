/*
 * Creates one shared default writer per class load from a new mapper and its serialization config.
 * When the read config enables eager deserializer fetch, it also resolves the JsonNode root
 * deserializer once and stores it in the mapper's root map. A DetailedIOException during that
 * lookup is swallowed, which leaves the entry uncached.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public abstract class MapperDefaults {
    /**
     * Set in the static initializer, so every user shares this writer and its mapper.
     */
    public static final ConfiguredWriter defaultMapper;

    static {
        JsonStreamFactory jsFactory = new JsonStreamFactory(null);
        ViewHolderAdapter objectMapper = new ViewHolderAdapter(jsFactory, 0);
        defaultMapper = new ConfiguredWriter(objectMapper, objectMapper.serializationConfig);

        OutputStyle style = objectMapper.serializationConfig.defaultStyle;
        ValueHolder3 fallback = ValueHolder3.FALLBACK;
        if (style == null) {
            style = ConfiguredWriter.fallbackStyle;
        }

        if (fallback != (style == null ? fallback : new ValueHolder3(style, 1))) {
            Object fallbackStyle = ConfiguredWriter.fallbackStyle;
        }

        // The resolved JsonNode type is the key under which the root deserializer is cached.
        ResolvedType rootType = objectMapper.typeFactory.resolveType(JsonNode.class);
        ContextualDeserializer2 deserializer = null;
        ReadContext deserializationContext = objectMapper.deserializationContext;
        ObjectMapperConfig readConfig = objectMapper.deserializationConfig;
        readConfig.getClass();
        readConfig.isFeatureEnabled(DeserializationFeature.UNWRAP_ROOT_VALUE);
        
        // Only when eager fetch is enabled is the root deserializer for JsonNode resolved
        // ahead of time and cached in rootDeserializers by resolved type.
        if (rootType != null && readConfig.isFeatureEnabled(DeserializationFeature.EAGER_DESERIALIZER_FETCH)) {
            ConcurrentHashMap concurrentHashMap = objectMapper.rootDeserializers;
            // An existing entry is reused; a new ReadContext over the mapper's context and read
            // config is built only on a miss.
            deserializer = (ContextualDeserializer2)concurrentHashMap.get(rootType);
            if (deserializer == null) {
                try {
                    // getClass() only forces a NullPointerException if the context is null.
                    deserializationContext.getClass();
                    ReadContext readContext = new ReadContext(deserializationContext, readConfig);
                    deserializer = readContext.findRootDeserializer(rootType);
                    // Null results are not stored, since ConcurrentHashMap rejects null values.
                    if (deserializer != null) {
                        concurrentHashMap.put(rootType, deserializer);
                    }

                } catch (DetailedIOException e) {
                }
            }
        }
    }
}
