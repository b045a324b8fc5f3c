/*
 * Null-tolerant equality and hashing helpers; equals only calls equal, and the class cannot be
 * instantiated.
 */
package unnamed;

import java.util.Arrays;

/** Null-safe equality and hashing. */
public final class Objects {
    private Objects() {
    }

    public static boolean equal(Object a, Object b) {
        // Two nulls are equal; a null never equals a non-null.
        return a == b || (a != null && a.equals(b));
    }

    public static boolean equals(Object a, Object b) {
        return equal(a, b);
    }

    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }
}
