package unnamed;

/**
 * The serializer map that holds no serializers yet.
 */
public final class EmptySerializerMap extends AnnotatedBase {
    public static final EmptySerializerMap INSTANCE = new EmptySerializerMap();
}
