/*
 * Immutable pairing of a SelectionBounds with a list of indices that are checked to lie within its
 * length; equality and hashing use both parts.
 */
package unnamed;

import java.util.Collections;

/**
 * An immutable selection of some subset of indices in the range (0, ..., n-1).
 */
public final class IndexSelection {
    public final SelectionBounds bounds;
    public final ImmutableList indices;

    static {
        Keys.fieldKey(0);
        Keys.fieldKey(1);
    }

    public IndexSelection(SelectionBounds bounds, EmptyGroups indices) {
        // Only the minimum and maximum are checked. With bounds length 3, {0, 2} passes while {3}
        // or {-1} throws, and an empty set always passes.
        if (!indices.isEmpty()
                && (((Integer) Collections.min(indices)).intValue() < 0
                        || ((Integer) Collections.max(indices)).intValue() >= bounds.length)) {
            throw new IndexOutOfBoundsException();
        }

        this.bounds = bounds;
        this.indices = ImmutableList.copyOf(indices);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || IndexSelection.class != obj.getClass()) return false;
        IndexSelection other = (IndexSelection) obj;
        return bounds.equals(other.bounds) && indices.equals(other.indices);
    }

    @Override
    public final int hashCode() {
        int result = bounds.hashCode();
        // The result is 31 * indices hash + bounds hash.
        result = indices.hashCode() * 31 + result;
        return result;
    }
}
