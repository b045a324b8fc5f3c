package unnamed;

import java.util.Locale;

/**
 * The settings that serialization and deserialization configs share: k the class introspector,
 * l the annotation introspector, j the type factory, n the naming strategy, o the locale, p the
 * Base64 variant and m the accessor naming.
 */
public final class BaseConfig {
    public final Object k;
    public final AnnotationFilter l;
    public final JavaTypeFactory j;
    public final Object n;
    public final Locale o;
    public final Object p;
    public final Object m;

    public BaseConfig(Object classIntrospector, AnnotationFilter annotationIntrospector, JavaTypeFactory typeFactory,
            Object namingStrategy, Locale locale, Object base64, Object accessorNaming) {
        this.k = classIntrospector;
        this.l = annotationIntrospector;
        this.j = typeFactory;
        this.n = namingStrategy;
        this.o = locale;
        this.p = base64;
        this.m = accessorNaming;
    }
}
