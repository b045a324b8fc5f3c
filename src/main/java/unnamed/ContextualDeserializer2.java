package unnamed;

import java.io.IOException;

/**
 * Reads a Java value from JSON. Its null and empty values default to null.
 */
public abstract class ContextualDeserializer2 implements NullValueProvider {

    public abstract Object deserialize(JsonParser p, DeserializationContext ctxt) throws IOException;

    /** Reads into an existing value; by default a new value is read and returned instead. */
    public Object deserializeInto(JsonParser p, DeserializationContext ctxt, Object intoValue) throws IOException {
        return deserialize(p, ctxt);
    }

    /** Reads a value that carries a type id. */
    public Object deserializeWithType(JsonParser p, DeserializationContext ctxt, ScalarDeserializer typeDeserializer) throws IOException {
        return typeDeserializer.readTypedAny(p, ctxt);
    }

    public Object getNullValue(DeserializationContext ctxt) {
        return null;
    }

    public Object getEmptyValue(DeserializationContext ctxt) {
        return getNullValue(ctxt);
    }

    @Override
    public final Object b(DeserializationContext ctxt) {
        return getNullValue(ctxt);
    }

    public boolean isCachable() {
        return false;
    }

    public ContextualDeserializer2 getValueDeserializer() {
        return null;
    }
}
