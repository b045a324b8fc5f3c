package unnamed;

/**
 * Pairs a {@link KeyedItem} with a position.
 */
public final class KeyedPosition {
    public static final SortComparator EMPTY = new SortComparator(23);
    /**
     * Both fields are final, so a pair never changes after construction.
     */
    public final KeyedItem ref;

    public final int position;

    public KeyedPosition(KeyedItem ref, int position) {
        this.ref = ref;
        this.position = position;
    }
}
