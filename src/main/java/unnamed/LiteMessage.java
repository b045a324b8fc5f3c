package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the small generated messages. Each message answers {@link #dynamicMethod(int)}: 1 gives
 * the memoized "initialized" byte, 3 its message info, 4 a new empty instance, 5 a new builder and 6
 * the default instance.
 */
public abstract class LiteMessage {
    private static final Map<Class<?>, LiteMessage> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

    public static void registerDefaultInstance(Class<?> type, LiteMessage instance) {
        DEFAULT_INSTANCES.put(type, instance);
    }

    public abstract Object dynamicMethod(int method);

    public final DelegatingBase createBuilder() {
        return (DelegatingBase) dynamicMethod(5);
    }
}
