package unnamed;

/**
 * A default list entry of the given kind.
 */
public final class DefaultEntry {
    public final int kind;

    public DefaultEntry(int kind) {
        this.kind = kind;
    }
}
