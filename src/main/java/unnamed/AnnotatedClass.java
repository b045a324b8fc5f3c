package unnamed;

/** The class a type serializer was configured for, as the serializer's configuration sees it. */
public final class AnnotatedClass {
    public final Class<?> rawType;

    public AnnotatedClass(Class<?> rawType) {
        this.rawType = rawType;
    }
}
