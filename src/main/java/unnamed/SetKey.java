/*
 * Value key made of a set of elements and an optional key object. Equality and hashing cover both
 * parts, and a shared EMPTY instance holds no elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetKey {
    public static final SetKey EMPTY;
    public final TrustCheckBase key;
    public final Set elements;

    static {
        // The list is empty, so EMPTY holds Collections.EMPTY_SET with a null key.
        ArrayList list = new ArrayList();
        int size = list.size();
        Set set;
        // Size picks the set form: 0 gives the shared empty set, 1 a singleton, and more a
        // LinkedHashSet that keeps list order and drops duplicates.
        if (size != 0) {
            if (size != 1) {
                set = new LinkedHashSet(CollectionSizing.mapCapacity(list.size()));
                for (Object element : list) {
                    set.add(element);
                }
            } else {
                set = Collections.singleton(list.get(0));
            }
        } else {
            set = Collections.EMPTY_SET;
        }
        EMPTY = new SetKey(set, null);
    }

    public SetKey(Set set, TrustCheckBase key) {
        elements = set;
        this.key = key;
    }

    /**
     * Two SetKeys are equal when their element sets are equal and their keys match under
     * AnnotationMapBuilder.objectsEqual. Any other type, and null, is unequal.
     */
    @Override
    public final boolean equals(Object object) {
        if (object instanceof SetKey) {
            SetKey other = (SetKey) object;
            return other.elements.equals(elements) && AnnotationMapBuilder.objectsEqual(other.key, key);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hash = elements.hashCode();
        // A null key adds 0. For EMPTY, whose set hash is 0, the result is (0 + 1517) * 41 + 0 =
        // 62197.
        return (hash + 1517) * 41 + (key != null ? key.hashCode() : 0);
    }
}
