/*
 * Random-access List contract that adds one method returning another IndexedList for a given
 * index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    public abstract IndexedList copyFrom(int fromIndex);
}
