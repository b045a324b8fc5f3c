package unnamed;

import java.util.List;

public final class ListUtils {
    private ListUtils() {
    }

    /** The element n places from the end: 1 is the last. */
    public static Object getFromEnd(int n, List list) {
        return list.get(list.size() - n);
    }
}
