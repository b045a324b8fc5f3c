package unnamed;

/**
 * How object ids are read: the id property's name, the property that holds it and the id
 * generator.
 */
public final class ObjectIdReader {
    public final TypeDescriptor propertyName;
    public final ValueConverter idProperty;
    public final Object generator;

    public ObjectIdReader(TypeDescriptor propertyName, ValueConverter idProperty, Object generator) {
        this.propertyName = propertyName;
        this.idProperty = idProperty;
        this.generator = generator;
    }
}
