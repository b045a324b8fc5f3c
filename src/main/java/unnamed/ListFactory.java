/*
 * Static entry points that start read-only list builders.
 */
package unnamed;

/** Makes builders of read-only lists. */
public final class ListFactory {
    private ListFactory() {
    }

    public static FutureListBuilder builder() {
        // Starts with room for four elements; the array grows as elements are appended.
        return new FutureListBuilder(4);
    }

    public static FutureListBuilder newBuilder() {
        return builder();
    }
}
