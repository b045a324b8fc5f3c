package unnamed;

/**
 * Makes the value of a type when the input gives none, such as an empty collection.
 */
public abstract class CollectionFactory {
    public final Class valueClass;

    public CollectionFactory(Class valueClass) {
        this.valueClass = valueClass;
    }

    /** Whether every call gives the same value. */
    public boolean isConstant() {
        return false;
    }

    /** Whether the factory can be kept and reused. */
    public boolean isCacheable() {
        return false;
    }

    public abstract Object resolve(DeserializationContext ctxt);
}
