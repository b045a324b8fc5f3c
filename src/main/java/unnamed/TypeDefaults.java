package unnamed;

/**
 * The type used where nothing is known: java.lang.Object.
 */
public final class TypeDefaults {
    public static final SimpleResolvedType UNKNOWN = new SimpleResolvedType(Object.class, TypeBindings.EMPTY, null, null);

    public static ResolvedType unknownType() {
        return UNKNOWN;
    }
}
