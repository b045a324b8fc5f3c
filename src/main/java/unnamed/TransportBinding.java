package unnamed;

public final class TransportBinding {
    public ValueConverter currentState;
    public final ValueConverter state;
    public final ScalarDeserializer source;
    public final String transportName;

    public TransportBinding(ValueConverter first, ScalarDeserializer second) {
        this.state = first;
        this.source = second;
        // The second argument must be a TypeInfoBase, or this cast throws.
        this.transportName = ((TypeInfoBase) second).typePropertyName;
    }
}
