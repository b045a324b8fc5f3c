package unnamed;

import java.util.HashMap;

/** A map under numeric keys. */
public final class IntMap extends HashMap {
    /** The value under key, or fallback when there is none. */
    public final Object get(long key, Object fallback) {
        Object value = super.get(key);
        return value != null ? value : fallback;
    }
}
