package unnamed;

/**
 * Turns the JSON name of an entry into the key its map or setter takes.
 */
public abstract class ValueTypeInfo {
    public abstract Object deserializeKey(String key, DeserializationContext ctxt);
}
