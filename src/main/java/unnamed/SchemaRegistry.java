package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Application-wide registry of {@link TypeSchema} instances.
 */
public final class SchemaRegistry {

    /**
     * Shared registry instance.
     */
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    public final ConcurrentHashMap<Class<?>, TypeSchema> messageTypeCache = new ConcurrentHashMap<>();
    public final MediaAdapter schemaFactory = new MediaAdapter(0);

    /**
     * Gets the cached schema for a message type, creating it if needed.
     *
     * @param messageType message type
     * @return message schema
     */
    public TypeSchema getSchema(Class<?> messageType) {
        // A null type is reported through ArgumentChecks, and null is returned if that call
        // returns.
        if (messageType == null) {
            ArgumentChecks.nullArgument("messageType");
            return null;
        }

        TypeSchema result = messageTypeCache.get(messageType);
        if (result != null) {
            return result;
        }

        TypeSchema newSchema = schemaFactory.createSchema(messageType);
        // Two threads may both build a schema, but putIfAbsent keeps the first one stored and
        // every caller gets that instance. Creating a schema must therefore tolerate running
        // twice.
        TypeSchema oldSchema = messageTypeCache.putIfAbsent(messageType, newSchema);
        return oldSchema != null ? oldSchema : newSchema;
    }
}
