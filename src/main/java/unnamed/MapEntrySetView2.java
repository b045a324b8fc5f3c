/*
 * Entry-set view over a NestedMap whose values are collections. Membership goes to the map's
 * entrySet, iteration to a WrappedIterator, and size, isEmpty and clear to the map itself.
 * Removing an entry deletes its key from the holder's TreeMap, empties the removed collection and
 * subtracts its size from the holder's running total. removeAll and retainAll first try the
 * inherited bulk versions and fall back to per-entry work only when those throw
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class MapEntrySetView2 extends UnwrappingSet {
    public final NestedMap source;

    public MapEntrySetView2(NestedMap backingMap) {
        this.source = backingMap;
    }

    public final Map getSource() {
        return this.source;
    }

    public final void clear() {
        this.getSource().clear();
    }

    public final boolean contains(Object obj) {
        Collection collection = this.source.map.entrySet();
        // getClass acts as a null check outside the try, so a null entry set throws instead of
        // being reported as not contained.
        collection.getClass();
        // An object of the wrong type, or a null the set rejects, counts as not contained instead
        // of throwing.
        try {
            return collection.contains(obj);
        } catch (ClassCastException | NullPointerException exception) {
            return false;
        }
    }

    public final boolean isEmpty() {
        return this.getSource().isEmpty();
    }

    public final Iterator iterator() {
        return new WrappedIterator(this.source);
    }

    public final boolean remove(Object obj) {
        // Map entry-set membership compares key and value, so a matching key with a different
        // value is not removed and false is returned.
        if (!this.contains(obj)) {
            return false;
        }
        Map.Entry entry = (Map.Entry) obj;
        Objects.requireNonNull(entry);
        MapHolder holder = this.source.holder;
        Object key = entry.getKey();
        TreeMap map = holder.tree;
        map.getClass();
        Object value = null;
        try {
            value = map.remove(key);
        } catch (ClassCastException | NullPointerException exception) {
            // a key of a foreign type removes nothing
        }
        // The removed collection is cleared, not just dropped, and totalSize falls by its size; a
        // key holding 3 values lowers it by 3.
        Collection collection = (Collection) value;
        if (collection != null) {
            int total = collection.size();
            collection.clear();
            holder.totalSize -= total;
        }
        return true;
    }

    public final boolean removeAll(Collection collection) {
        try {
            // A null collection fails here with NullPointerException.
            collection.getClass();
            return super.removeAll(collection);
        } catch (UnsupportedOperationException unsupportedOperationException) {
            // Fallback removes entries one by one, so the result is true if any single removal
            // succeeded.
            Iterator iterator = collection.iterator();
            boolean changed = false;
            while (iterator.hasNext()) {
                changed |= this.remove(iterator.next());
            }
            return changed;
        }
    }

    public final boolean retainAll(Collection collection) {
        try {
            collection.getClass();
            return super.retainAll(collection);
        } catch (UnsupportedOperationException unsupportedOperationException) {
            int capacity;
            // Sizes the set so n keys fit under HashSet's default 0.75 load factor. Below 3 this
            // gives n+1, after rejecting negatives; otherwise it gives ceil(n/0.75), so 10 gives
            // 14, and n of 2^30 or more gives Integer.MAX_VALUE.
            int n = collection.size();
            if (n < 3) {
                IntParser.checkNonnegative("expectedSize", n);
                capacity = n + 1;
            } else {
                capacity = n < 1073741824 ? (int) Math.ceil((double) n / 0.75) : Integer.MAX_VALUE;
            }
            HashSet<Object> hashSet = new HashSet<Object>(capacity);
            // Only entries actually present in this view add their keys, so retaining those keys
            // on the key set keeps exactly the matching entries and drops all others.
            for (Object object : collection) {
                if (!this.contains(object) || !(object instanceof Map.Entry)) continue;
                hashSet.add(((Map.Entry) object).getKey());
            }
            return this.getSource().keySet().retainAll(hashSet);
        }
    }

    public final int size() {
        return this.getSource().size();
    }
}
