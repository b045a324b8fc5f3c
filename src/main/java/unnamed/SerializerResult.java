package unnamed;

/**
 * What adding a serializer to a serializer map gives: the serializer and the map that now holds
 * it.
 */
public final class SerializerResult {
    public final Object serializer;
    public final Object map;

    public SerializerResult(Object serializer, Object map) {
        this.serializer = serializer;
        this.map = map;
    }
}
