package unnamed;

import java.util.WeakHashMap;

/** Views tracked weakly while they are attached. */
public final class ViewRegistry {
    public static final WeakHashMap views = new WeakHashMap();
}
