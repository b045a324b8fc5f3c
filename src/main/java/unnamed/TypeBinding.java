package unnamed;

/** One class and the serializer bound to it in a serializer map. */
public final class TypeBinding {
    public final Class<?> type;
    public final SerializerBase serializer;

    public TypeBinding(Class<?> type, SerializerBase serializer) {
        this.type = type;
        this.serializer = serializer;
    }
}
