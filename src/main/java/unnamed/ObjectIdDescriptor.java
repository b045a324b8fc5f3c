package unnamed;

/**
 * An object id property: its name, type and deserializer, the id generator and the property
 * that the id is set through.
 */
public final class ObjectIdDescriptor {
    public final TypeDescriptor propertyName;
    public final ResolvedType idType;
    public final ContextualDeserializer2 deserializer;
    public final Object generator;
    public final ValueConverter idProperty;

    public ObjectIdDescriptor(TypeDescriptor propertyName, ResolvedType idType, ContextualDeserializer2 deserializer,
            Object generator, ValueConverter idProperty) {
        this.propertyName = propertyName;
        this.idType = idType;
        this.deserializer = deserializer;
        this.generator = generator;
        this.idProperty = idProperty;
    }
}
