package unnamed;

import java.util.List;

/**
 * List helpers.
 */
public final class ListUtil {
    private ListUtil() {
    }

    /** The last element; the list must not be empty. */
    public static Object getLast(List list) {
        return list.get(list.size() - 1);
    }
}
