package unnamed;

/**
 * The class introspector of a mapper; it keeps the descriptions it has built, by type.
 */
public final class gm {
    public final java.util.concurrent.ConcurrentHashMap cache = new java.util.concurrent.ConcurrentHashMap();
}
