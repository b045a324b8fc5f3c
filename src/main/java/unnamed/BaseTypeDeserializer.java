package unnamed;

/**
 * A type-id reader with its id resolver and the type to use where the input has no id.
 */
public abstract class BaseTypeDeserializer extends ScalarDeserializer {
    public final TypeResolver idResolver;
    public final ResolvedType defaultType;

    public BaseTypeDeserializer(TypeResolver idResolver, ResolvedType defaultType) {
        this.idResolver = idResolver;
        this.defaultType = defaultType;
    }
}
