package unnamed;

/**
 * A deserializer that adapts itself to the property it reads.
 */
public interface ContextualDeserializer {
    ContextualDeserializer2 createContextual(DeserializationContext ctxt, ConfigProvider property);
}
