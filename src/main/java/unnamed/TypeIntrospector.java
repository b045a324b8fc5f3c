package unnamed;

import java.util.LinkedHashSet;

/**
 * The subtypes registered with a mapper.
 */
public final class TypeIntrospector {
    public final LinkedHashSet registered = new LinkedHashSet();
}
