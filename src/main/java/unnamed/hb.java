package unnamed;

/**
 * The object id settings of a type: the id property's name, the generator type and the scope.
 */
public final class hb {
    public final TypeDescriptor propertyName;
    public final Class generator;
    public final Class scope;

    public hb(TypeDescriptor propertyName, Class generator, Class scope) {
        this.propertyName = propertyName;
        this.generator = generator;
        this.scope = scope;
    }
}
