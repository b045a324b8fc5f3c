/*
 * A single Iterator class serves four owners, chosen by kind in the constructor: NestedMap
 * entries, IterableSet keys, NestedCollection elements and BoundedCache keys. current holds what
 * remove needs: the last entry's value collection, the last entry itself, the delegate captured
 * for modification checks, or the last cache key. For the map and set kinds remove subtracts the
 * removed values from the shared MapHolder.totalSize and clears them, so the holder's element
 * count stays in step. For the collection kind every hasNext and next checks that the owner's
 * delegate is still the one captured when iteration began.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

public class WrappedIterator implements Iterator {

    // 0 = map entries, 1 = map keys, 2 = wrapped collection, 3 = cache keys
    public final int kind;
    /**
     * Cast back to the owner type matching kind wherever it is used.
     */
    public final Object owner;
    /**
     * Null after a map, set or cache removal, which is how remove detects a missing next() call.
     */
    public Object current;
    public final Iterator iterator;

    public WrappedIterator(BoundedCache owner) {
        this.kind = 3;
        this.owner = owner;
        // Walks the keySet of the cache's backing map; removal goes through the cache itself
        // instead of this iterator.
        this.iterator = ((AbstractMap) owner.backing).keySet().iterator();
    }

    public WrappedIterator(NestedMap owner) {
        this.kind = 0;
        this.owner = owner;
        this.iterator = owner.map.entrySet().iterator();
    }

    public WrappedIterator(IterableSet owner, Iterator iterator) {
        this.kind = 1;
        this.owner = owner;
        this.iterator = iterator;
    }

    public WrappedIterator(NestedCollection owner) {
        this.kind = 2;
        this.owner = owner;
        Collection delegate = owner.delegate;

        this.current = delegate;
        // Lists get a ListIterator; other collections get a plain iterator.
        this.iterator = delegate instanceof List ? ((List) delegate).listIterator() : delegate.iterator();
    }

    /**
     * Resumes from a given ListIterator position, but still captures the delegate for the
     * modification check.
     */
    public WrappedIterator(NestedCollection owner, ListIterator iterator) {
        this.kind = 2;
        this.owner = owner;

        Collection delegate = owner.delegate;
        this.current = delegate;
        this.iterator = iterator;
    }

    @Override
    public final boolean hasNext() {
        // Only the collection kind checks the delegate here; the other kinds just ask the inner
        // iterator.
        switch (this.kind) {
            case 0:
                return iterator.hasNext();
            case 1:
                return iterator.hasNext();
            case 2:
                checkModCount();
                return iterator.hasNext();
            default:
                return iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        Object result;
        switch (this.kind) {
            case 0:
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) this.iterator.next();
                // The value collection is kept so that remove can count it and clear it.
                this.current = (Collection<?>) entry.getValue();
                result = ((NestedMap) this.owner).wrapEntry((Map.Entry<Object, ?>) entry);
                break;
            case 1:
                Map.Entry<?, ?> entry2 = (Map.Entry<?, ?>) this.iterator.next();
                // The whole entry is kept because remove must still reach its value after the
                // inner iterator drops it.
                this.current = entry2;
                result = entry2.getKey();
                break;
            case 2:
                checkModCount();
                result = iterator.next();
                break;
            default:
                result = iterator.next();
                this.current = result;
                break;
        }
        return result;
    }

    @Override
    public final void remove() {
        boolean hasCurrent;
        int size;
        switch (this.kind) {
            // remove needs a next() since the previous remove. The size is read before clear, so
            // removing a key with 3 values lowers holder.totalSize by 3.
            case 0: {
                hasCurrent = false;
                if (((Collection<?>) this.current) != null) {
                    hasCurrent = true;
                }
                Preconditions2.checkState("no calls to next() since the last call to remove()", hasCurrent);
                iterator.remove();

                MapHolder holder = ((NestedMap) owner).holder;
                size = ((Collection<?>) this.current).size();
                holder.totalSize -= size;
                ((Collection<?>) this.current).clear();
                this.current = null;
                break;
            }
            case 1: {
                hasCurrent = false;
                if (((Map.Entry<?, ?>) this.current) != null) {
                    hasCurrent = true;
                }
                Preconditions2.checkState("no calls to next() since the last call to remove()", hasCurrent);

                // The value collection is read before iterator.remove drops the entry.
                Collection<?> collection = (Collection<?>) ((Map.Entry<?, ?>) this.current).getValue();
                iterator.remove();

                MapHolder holder = ((IterableSet) this.owner).holder;
                size = collection.size();
                holder.totalSize -= size;

                collection.clear();
                this.current = null;
                break;
            }
            // The next()-before-remove check is left to the inner iterator; then the root total is
            // lowered by one and the owner is given the chance to remove itself when empty.
            case 2: {
                iterator.remove();
                NestedCollection collection2 = (NestedCollection) owner;
                collection2.rootRef.totalSize--;
                collection2.removeIfEmpty();
                break;
            }
            default: {
                hasCurrent = false;
                if (this.current != null) {
                    hasCurrent = true;
                }
                int hint = BoundedCache.hint;
                // Removing through the cache keeps its own bookkeeping in step; without a current
                // key an IllegalStateException is thrown.
                if (hasCurrent) {
                    ((BoundedCache) this.owner).remove(this.current);
                    this.current = null;
                } else {
                    ThrowHelper.throwIllegalState();
                }
                break;
            }
        }
    }

    /**
     * refreshDelegate runs first; if the owner now holds a different delegate object than the one
     * captured at start, iteration fails fast.
     */
    public void checkModCount() {
        NestedCollection owner = (NestedCollection) this.owner;
        owner.refreshDelegate();
        if (owner.delegate != (Collection<?>) current) {
            throw new ConcurrentModificationException();
        }
    }
}
