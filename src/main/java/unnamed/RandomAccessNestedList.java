package unnamed;

import java.util.List;
import java.util.RandomAccess;

/** A NestedCollection sublist over a backing sublist with random access. */
public final class RandomAccessNestedList extends NestedCollection implements RandomAccess {
    public RandomAccessNestedList(MapHolder holder, Object key, List delegate, NestedCollection parent) {
        super(holder, key, delegate, parent);
    }
}
