/*
 * A live view of the values held by one of three owners, chosen by kind: 0 for a MapHolder whose
 * asMap() values are collections, 1 for an AbstractMap, and any other number for a BoundedCache.
 * Every operation switches on kind and forwards to the owner. Changes through the view therefore
 * reach the owner, and reads reflect its current state. Operations not overridden here come from
 * AbstractCollection and work through iterator and size.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class ViewCollection extends AbstractCollection {
    public final int kind;
    public final Object owner;

    public ViewCollection(int kind, Serializable owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Always builds the kind 1 view over the map's values.
     */
    public ViewCollection(AbstractMap abstractMap) {
        kind = 1;
        owner = abstractMap;
    }

    public final void clear() {
        switch (kind) {
            case 0:
                ((MapHolder) owner).clear();
                break;
            case 1:
                ((AbstractMap) owner).clear();
                break;
            default:
                ((BoundedCache) owner).clear();
                break;
        }
    }

    public final boolean contains(Object obj) {
        switch (kind) {
            case 0:
                // For kind 0 a value is found by scanning each value collection in turn, stopping
                // at the first that holds it.
                for (Collection values : (Collection<Collection>) ((MapHolder) owner).asMap().values()) {
                    if (values.contains(obj)) {
                        return true;
                    }
                }
                return false;
            case 1:
                return ((AbstractMap) owner).containsValue(obj);
            default:
                return ((BoundedCache) owner).containsValue(obj);
        }
    }

    public boolean isEmpty() {
        switch (kind) {
            case 1:
                return ((AbstractMap) owner).isEmpty();
            default:
                // Kinds other than 1 use AbstractCollection's test of size() == 0.
                return super.isEmpty();
        }
    }

    public final Iterator iterator() {
        switch (kind) {
            case 0:
                return new MultimapValueIterator((MapHolder) owner);
            case 1:
                return new EntryValueIterator(((AbstractMap) owner).entrySet().iterator());
            default:
                return new BoundedCacheIterator((BoundedCache) owner, 1);
        }
    }

    public boolean remove(Object obj) {
        switch (kind) {
            case 1:
                AbstractMap abstractMap = (AbstractMap) owner;
                try {
                    // AbstractCollection.remove goes through the value iterator's remove. If that
                    // iterator refuses, the fallback removes the first entry whose value matches
                    // by Hashing.equal and leaves any later duplicates in place.
                    return super.remove(obj);
                } catch (UnsupportedOperationException unused) {
                    for (Map.Entry entry : (Set<Map.Entry>) abstractMap.entrySet()) {
                        if (Hashing.equal(obj, entry.getValue())) {
                            abstractMap.remove(entry.getKey());
                            return true;
                        }
                    }
                    return false;
                }
            default:
                return super.remove(obj);
        }
    }

    public boolean removeAll(Collection collection) {
        switch (kind) {
            case 1:
                AbstractMap abstractMap = (AbstractMap) owner;
                try {
                    // Fails fast with NullPointerException on a null collection, before any change
                    // is attempted.
                    collection.getClass();
                    return super.removeAll(collection);
                } catch (UnsupportedOperationException unused) {
                    // The fallback collects the keys of every entry whose value is in the
                    // collection and then removes those keys; for example, {a=1, b=2, c=1} with
                    // removeAll([1]) drops a and c and leaves {b=2}.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) abstractMap.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return abstractMap.keySet().removeAll(hashSet);
                }
            default:
                return super.removeAll(collection);
        }
    }

    public boolean retainAll(Collection collection) {
        switch (kind) {
            case 1:
                AbstractMap abstractMap = (AbstractMap) owner;
                try {
                    collection.getClass();
                    return super.retainAll(collection);
                } catch (UnsupportedOperationException unused) {
                    // The fallback keeps exactly the keys whose values are in the collection; for
                    // example, {a=1, b=2} with retainAll([1]) leaves {a=1}.
                    HashSet hashSet = new HashSet();
                    for (Map.Entry entry : (Set<Map.Entry>) abstractMap.entrySet()) {
                        if (collection.contains(entry.getValue())) {
                            hashSet.add(entry.getKey());
                        }
                    }
                    return abstractMap.keySet().retainAll(hashSet);
                }
            default:
                return super.retainAll(collection);
        }
    }

    public final int size() {
        switch (kind) {
            case 0:
                // Kind 0 reports the holder's running totalSize rather than summing its
                // collections.
                return ((MapHolder) owner).totalSize;
            case 1:
                return ((AbstractMap) owner).size();
            default:
                return ((BoundedCache) owner).entries.size();
        }
    }
}
