package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a list of pairs into a map.
 */
public final class MapUtil {
    private MapUtil() {
    }

    /** A map of each pair's first to its second, in list order; a later pair with the same first wins. */
    public static Map toMap(List pairs) {
        LinkedHashMap map = new LinkedHashMap(Math.max(16, pairs.size() * 4 / 3 + 1));
        for (Object o : pairs) {
            Pair2 pair = (Pair2) o;
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
