/*
 * Base for resolvers that pair a base type with a bean context and convert between ids and types.
 * parse turns an id into a type, while encode and encodeAs turn values into ids.
 */
package unnamed;

public abstract class TypeResolver {
    public final ResolvedType type;
    public final BeanDescription context;

    /** The resolved type of cls. */
    public static ResolvedType constructType(Class cls) {
        return JavaTypeFactory.m.j(cls);
    }

    public TypeResolver(ResolvedType resolvedType, BeanDescription beanDescription) {
        type = resolvedType;
        context = beanDescription;
    }

    public abstract ResolvedType parse(DeserializationContext deserializationContext, String id) throws ParseException;

    public abstract String getSignature();

    public abstract String encode(Object obj);

    public abstract String encodeAs(Object obj, Class cls);
}
