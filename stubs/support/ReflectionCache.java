// Stand-in for the obfuscator's runtime reflection cache. Its class table is not part of this program, so no class is resolved through it.
package support;

import java.util.concurrent.ConcurrentHashMap;

public final class ReflectionCache {
    /** Resolved methods by their key. */
    public static final ConcurrentHashMap<Integer, Object> methodCache = new ConcurrentHashMap<>();

    private ReflectionCache() {
    }

    /** Always fails: the table that names the classes is absent. */
    public static Object resolveClass(char seed, int length, int offset) {
        throw new UnsupportedOperationException("The obfuscator's class table is not available");
    }
}
