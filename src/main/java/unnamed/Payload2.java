/*
 * Wraps a SparseBooleanArray that maps int keys to booleans, and compares two wrappers by their
 * contents.
 */
package unnamed;

import android.util.SparseBooleanArray;

/** A fixed set of int flags, built once by MenuActionHandler.build. */
public final class Payload2 {
    public final SparseBooleanArray flags;

    public Payload2(SparseBooleanArray flags) {
        this.flags = flags;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Payload2)) {
            return false;
        }
        SparseBooleanArray other = ((Payload2) o).flags;
        if (flags.size() != other.size()) {
            return false;
        }
        // Keys are compared by index, which lines up because SparseBooleanArray keeps its keys
        // sorted; a key set to false in one array and missing from the other counts as a
        // difference.
        for (int i = 0; i < flags.size(); i++) {
            if (flags.keyAt(i) != other.keyAt(i) || flags.valueAt(i) != other.valueAt(i)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        return flags.hashCode();
    }
}
