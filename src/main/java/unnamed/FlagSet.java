/*
 * Answers whether an int flag is set by looking it up in the held sparse boolean array.
 */
package unnamed;

import android.util.SparseBooleanArray;

/** A set of int flags. */
public final class FlagSet {
    public final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    public boolean contains(int flag) {
        // A flag never put in the array reads as false.
        return flags.get(flag);
    }
}
