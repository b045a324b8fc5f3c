package unnamed;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Key set of a multimap's map of value collections. Removing a key drops all its values and lowers
 * the holder's totalSize by their count.
 */
public class IterableSet extends AbstractSet {
    public final MapHolder holder;
    public final Map backingMap;

    public IterableSet(MapHolder holder, Map backingMap) {
        this.holder = holder;
        this.backingMap = backingMap;
    }

    @Override
    public Iterator iterator() {
        return new WrappedIterator(this, backingMap.entrySet().iterator());
    }

    @Override
    public int size() {
        return backingMap.size();
    }

    @Override
    public boolean contains(Object key) {
        return backingMap.containsKey(key);
    }

    @Override
    public boolean remove(Object key) {
        Collection values = (Collection) backingMap.remove(key);
        if (values == null) {
            return false;
        }
        holder.totalSize -= values.size();
        values.clear();
        return true;
    }

    @Override
    public void clear() {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }
}
