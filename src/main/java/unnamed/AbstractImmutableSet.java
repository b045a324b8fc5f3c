/*
 * Gives an immutable collection Set behavior. Equality means the same size plus containsAll
 * against any Set, and the hash is the sum of the element hashes. A list view is built once from
 * toArray and then reused by asList.
 */
package unnamed;

import java.util.Iterator;
import java.util.Set;

public abstract class AbstractImmutableSet extends ImmutableCollection implements Set {
    public transient ImmutableList asListCache;

    @Override
    public ImmutableList asList() {
        // The view is built on the first call and kept in a transient field, so it is not
        // serialized and is rebuilt on first use after deserialization.
        ImmutableList cached = this.asListCache;
        if (cached == null) {
            cached = createAsList();
            this.asListCache = cached;
        }
        return cached;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (object instanceof Set) {
            Set collection = (Set) object;
            try {
                // A Set whose containsAll throws on null or foreign element types is reported
                // unequal instead of passing the exception on.
                if (size() == collection.size() && containsAll(collection)) {
                    return true;
                }
            } catch (NullPointerException | ClassCastException unused) {
            }
        }
        return false;
    }

    public ImmutableList createAsList() {
        Object[] elements = toArray(ImmutableCollection.EMPTY_ARRAY);
        return ImmutableList.fromArray(elements.length, elements);
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            Object next = it.next();
            // Null elements add 0, so two Sets holding equal elements sum to the same hash
            // whatever their iteration order.
            i += next != null ? next.hashCode() : 0;
        }
        return i;
    }
}
