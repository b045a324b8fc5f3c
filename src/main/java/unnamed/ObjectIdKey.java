/*
 * Serves as an immutable, serializable map key identifying an object id by its key value, the id
 * type and an optional scope class. The hash is computed once in the constructor. Equality matches
 * it: the same key by equals, plus the identical type and scope Class objects.
 */
package unnamed;

import java.io.Serializable;

public final class ObjectIdKey implements Serializable {
    public final Class type;
    public final Class scope;
    public final Object key;
    public final int hash;

    public ObjectIdKey(Class type, Class scopeClass, Object id) {
        // throw null guarantees construction stops with a NullPointerException even if
        // Preconditions.fail returns.
        if (id == null) {
            Preconditions.fail("Can not construct IdKey for null key");
            throw null;
        }
        this.type = type;
        this.scope = scopeClass;
        key = id;
        // Adds the key and type-name hashes, then XORs in the scope name hash only when a scope
        // exists.
        int h = key.hashCode() + type.getName().hashCode();
        if (scopeClass != null) {
            h ^= scopeClass.getName().hashCode();
        }
        hash = h;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Requiring the exact class keeps equals symmetric. Class objects are compared by
        // identity, so same-named classes from different loaders differ.
        if (o == null || o.getClass() != ObjectIdKey.class) {
            return false;
        }
        ObjectIdKey d = (ObjectIdKey) o;
        return d.key.equals(this.key)
                && (d.type == this.type) && (d.scope == this.scope);
    }

    @Override
    public final int hashCode() {
        return hash;
    }

    @Override
    public final String toString() {
        String tyName = type.getName();
        String scopeStr = (scope == null) ? "NONE" : scope.getName();
        return String.format("[ObjectId: key=%s, type=%s, scope=%s]", key, tyName, scopeStr);
    }
}
