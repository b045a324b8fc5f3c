/*
 * Wraps an ArrayList and mirrors its size into the public count field, which size() returns. add
 * and remove refresh count and bump modCount for AbstractList's iterators; set changes neither.
 */
package unnamed;

import java.util.AbstractList;
import java.util.ArrayList;

/** An ordered list whose size is also readable as the field count. */
public final class TaskCollection extends AbstractList {
    private final ArrayList items = new ArrayList();
    public int count;

    @Override
    public Object get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        // Writing count directly changes what size() reports without touching items.
        return count;
    }

    @Override
    public void add(int index, Object element) {
        items.add(index, element);
        count = items.size();
        modCount++;
    }

    @Override
    public Object set(int index, Object element) {
        return items.set(index, element);
    }

    @Override
    public Object remove(int index) {
        Object removed = items.remove(index);
        count = items.size();
        modCount++;
        return removed;
    }
}
