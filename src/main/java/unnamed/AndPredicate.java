/*
 * Combines a list of predicates with logical AND and stops at the first component that rejects the
 * input. Equality and hashing come only from the component list. The text form lists the
 * components, separated by commas, inside "Predicates.and(...)".
 */
package unnamed;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements ObjectPredicate, Serializable {
    public final List components;

    @Override
    public final boolean apply(Object t) {
        // Components are tested in list order, so an empty list accepts every input. An element
        // that is not an ObjectPredicate fails with ClassCastException when it is reached.
        for (int i = 0; i < this.components.size(); i++) {
            if (!((ObjectPredicate) this.components.get(i)).apply(t)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AndPredicate) {
            return this.components.equals(((AndPredicate) obj).components);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.components.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        // For example, components p and q render as "Predicates.and(p,q)"; the first flag keeps
        // the comma off the first entry.
        StringBuilder sb = new StringBuilder("Predicates.and(");
        boolean first = true;
        Iterator iterator = this.components.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            if (!first) {
                sb.append(',');
            }
            sb.append(obj);
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }

    public AndPredicate(List list) {
        this.components = list;
    }
}
