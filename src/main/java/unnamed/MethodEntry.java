package unnamed;

import java.lang.reflect.Method;

/**
 * A method found while collecting, with the type that declares it and the annotations gathered
 * for it so far. The method is null for an entry that only a mix-in has contributed.
 */
public final class MethodEntry {
    public AdapterFactory declaringType;
    public Method method;
    public AnnotationMapBuilder annotations;

    public MethodEntry(AdapterFactory declaringType, Method method, AnnotationMapBuilder annotations) {
        this.declaringType = declaringType;
        this.method = method;
        this.annotations = annotations;
    }
}
