package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Builds fixed maps from keys and values given in turn. */
public final class BillingRegistry {
    private BillingRegistry() {
    }

    /** The first {@code size} pairs of keysAndValues (key, value, key, value...) as a map. */
    public static Map create(int size, Object[] keysAndValues, Object unused) {
        Map map = new LinkedHashMap(size);
        for (int i = 0; i < size; i++) {
            map.put(keysAndValues[2 * i], keysAndValues[2 * i + 1]);
        }
        return Collections.unmodifiableMap(map);
    }
}
