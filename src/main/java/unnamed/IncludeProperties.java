/*
 * Immutable value holding an optional set of included property names, where UNSPECIFIED carries a
 * null set. Two values are equal when both sets are equal or both are null.
 */
package unnamed;

import java.io.Serializable;
import java.util.Set;

public final class IncludeProperties implements Serializable {
    public static final IncludeProperties UNSPECIFIED = new IncludeProperties(null);
    public final Set includedProperties;

    public IncludeProperties(Set prop) {
        this.includedProperties = prop;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        return obj.getClass() == IncludeProperties.class && (this.includedProperties == null ? ((IncludeProperties) obj).includedProperties == null : this.includedProperties.equals(((IncludeProperties) obj).includedProperties));
    }

    @Override
    public final int hashCode() {
        Set set = this.includedProperties;
        // The hash uses only the set's size, which stays consistent with equals because equal sets
        // have equal sizes; for example {a,b} and {c,d} both hash to 2.
        return set == null ? 0 : set.size();
    }

    @Override
    public final String toString() {
        return String.format("JsonIncludeProperties.Value(included=%s)", this.includedProperties);
    }
}
