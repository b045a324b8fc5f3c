package unnamed;

/**
 * What resolves classes to types for the annotation and type-id readers; {@link JavaTypeFactory}
 * is the one in use.
 */
public abstract class BeanDescription {
    public abstract ResolvedType j(Class cls);

    public abstract ResolvedType c(Object context, Class cls, TypeBindings bindings);
}
