package unnamed;

/**
 * Makes a value from the arguments of its creator.
 */
public abstract class ValueInstantiator {
    public abstract Object createFromObjectWith(DeserializationContext ctxt, Object[] args);
}
