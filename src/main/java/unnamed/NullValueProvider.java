package unnamed;

/**
 * Gives the value that a JSON null stands for.
 */
public interface NullValueProvider {
    Object b(DeserializationContext ctxt);

    default Object getNullValue(DeserializationContext ctxt) {
        return b(ctxt);
    }
}
