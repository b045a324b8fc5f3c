package unnamed;

/**
 * What the mapper knows of a type: its properties (none for the types JSON writes by itself).
 */
public final class TypeDescription {
    public final ResolvedType type;
    public final PropertyCollection properties;

    public TypeDescription(PropertyCollection properties) {
        this.type = properties.type;
        this.properties = properties;
    }

    public TypeDescription(ResolvedType type) {
        this.type = type;
        this.properties = null;
    }
}
