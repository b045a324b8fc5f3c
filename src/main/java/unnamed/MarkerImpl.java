package unnamed;

/**
 * Gives the value of a location type when the input gives none: the unknown location.
 */
public final class MarkerImpl extends CollectionFactory {
    public MarkerImpl(Class valueClass) {
        super(valueClass);
    }

    @Override
    public final Object resolve(DeserializationContext ctxt) {
        return Marker2.NA;
    }
}
