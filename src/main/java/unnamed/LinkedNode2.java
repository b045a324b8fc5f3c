/*
 * A doubly linked entry of an IterableLinkedMap; next and prev chain the entries, and equality and
 * hashing use both the fixed key and value.
 */
package unnamed;

import java.util.Map;

/** A key and value linked into an IterableLinkedMap. */
public final class LinkedNode2 implements Map.Entry {
    public final Object key;
    public final Object value;
    public LinkedNode2 next;
    public LinkedNode2 prev;

    public LinkedNode2(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object value) {
        // Key and value are final, so changing an entry through this call always fails.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedNode2)) {
            return false;
        }
        LinkedNode2 other = (LinkedNode2) obj;
        // Equal only to another LinkedNode2 whose key and value are both equal; this entry's key
        // and value must be non-null here.
        return this.key.equals(other.key) && this.value.equals(other.value);
    }

    @Override
    public final int hashCode() {
        // XOR of the key and value hashes, so two entries that are equal here hash alike.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
