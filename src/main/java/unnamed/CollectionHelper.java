/*
 * Wraps Collections.singletonList, which gives a fixed-size, immutable one-element list; the class
 * has no instances.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Small collection helpers.
 */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static List singletonList(Object element) {
        return Collections.singletonList(element);
    }
}
