package unnamed;

/**
 * A callback bound to a target and an index that says what the target is told.
 */
public final class IndexedCallback {
    public final Object target;
    public final int index;

    public IndexedCallback(Object target, int index) {
        this.target = target;
        this.index = index;
    }
}
