package unnamed;

/**
 * Immutable pair of two ints. Without equals or hashCode, instances compare by identity.
 */
public final class IntPair {
    /** Первое целое число. */
    public final int first;

    /** Второе целое число. */
    public final int second;

    public IntPair(int f, int s) {
        first = f;
        second = s;
    }
}
