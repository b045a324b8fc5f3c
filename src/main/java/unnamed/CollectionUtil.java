package unnamed;

import java.util.Collection;

/**
 * Sizing help for lists built from an iterable.
 */
public final class CollectionUtil {
    private CollectionUtil() {
    }

    /** The size of a collection, or 10 for any other iterable, whose size is unknown. */
    public static int collectionSizeOrDefault(Iterable iterable) {
        return iterable instanceof Collection ? ((Collection) iterable).size() : 10;
    }
}
