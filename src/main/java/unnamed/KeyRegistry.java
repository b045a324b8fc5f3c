/*
 * Collects each registered int key once, in one static set.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** The keys registered so far. */
public final class KeyRegistry {
    public static final Set<Integer> keys = new HashSet<>();

    /**
     * Synchronized so concurrent registrations serialize.
     */
    public static synchronized void register(int key) {
        keys.add(key);
    }
}
