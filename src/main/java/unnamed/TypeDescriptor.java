/*
 * Immutable pair of a name and an optional namespace, where a null name is stored as "". equals,
 * hashCode and toString all take the namespace into account when it is present.
 */
package unnamed;

import java.io.Serializable;

/**
 * The name of a property or type, with the namespace it belongs to (null for none).
 */
public final class TypeDescriptor implements Serializable {
    /**
     * create returns this shared instance for a null or empty name.
     */
    public static final TypeDescriptor EMPTY = new TypeDescriptor("", null);

    public final String name;
    public final String namespace;

    public TypeDescriptor(String name, String namespace) {
        this.name = name == null ? "" : name;
        this.namespace = namespace;
    }

    public static TypeDescriptor create(String name) {
        return name == null || name.isEmpty() ? EMPTY : new TypeDescriptor(name, null);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TypeDescriptor)) {
            return false;
        }
        TypeDescriptor other = (TypeDescriptor) o;
        // A null namespace equals only another null namespace.
        return name.equals(other.name) && (namespace == null ? other.namespace == null : namespace.equals(other.namespace));
    }

    @Override
    public final int hashCode() {
        return namespace == null ? name.hashCode() : namespace.hashCode() ^ name.hashCode();
    }

    @Override
    public final String toString() {
        // A namespace "ns" with the name "id" prints as "{ns}id"; without a namespace only the
        // name is printed.
        return namespace == null ? name : "{" + namespace + "}" + name;
    }
}
