/*
 * Wraps a single value, which may be null and is fixed at construction.
 */
package unnamed;

/**
 * One stored value.
 */
public final class Entry {
    public final Object value;

    public Entry(Object value) {
        this.value = value;
    }
}
