package unnamed;

/**
 * The key a serializer is cached under: a class or a resolved type, typed or not; or, for a type
 * id, the name it is written under.
 */
public final class TypeKey {
    public final String name;
    /** The raw class, when the key is a class. */
    public final Class<?> typeSerializer;
    /** The resolved type, when the key is a type. */
    public final ResolvedType property;
    /** Whether the serializer writes type information. */
    public final boolean typeIdDisabled;
    public final int hash;

    public TypeKey(String name) {
        this.name = name;
        this.typeSerializer = null;
        this.property = null;
        this.typeIdDisabled = false;
        this.hash = name.hashCode();
    }

    public TypeKey(Class<?> rawType, boolean typed) {
        this.name = null;
        this.typeSerializer = rawType;
        this.property = null;
        this.typeIdDisabled = typed;
        this.hash = typed ? rawType.getName().hashCode() + 1 : rawType.getName().hashCode();
    }

    public TypeKey(ResolvedType type, boolean typed) {
        this.name = null;
        this.typeSerializer = null;
        this.property = type;
        this.typeIdDisabled = typed;
        this.hash = typed ? type.hash - 2 : type.hash - 1;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TypeKey)) {
            return false;
        }
        TypeKey other = (TypeKey) o;
        if (other.typeIdDisabled != typeIdDisabled) {
            return false;
        }
        if (name != null) {
            return name.equals(other.name);
        }
        if (typeSerializer != null) {
            return typeSerializer == other.typeSerializer;
        }
        return property.equals(other.property);
    }

    @Override
    public int hashCode() {
        return hash;
    }
}
