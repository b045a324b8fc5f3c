/*
 * Holds a LinkedHashMap, which iterates entries in insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class OrderedMapHolder extends CacheRegistry
{
    public final LinkedHashMap entries = new LinkedHashMap();
}
