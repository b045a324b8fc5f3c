/*
 * Adapts one of two backing sources to Iterable, chosen by kind: kind 0 yields the values of a
 * LinkedHashMap held in value, and kind 1 yields the items of the CharacteristicHolder passed to
 * the constructor.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Kind 0 iterates the values of a LinkedHashMap in insertion order. Kind 1 walks a holder's items.
 */
public final class CollectionWrapper implements Iterable {
    public final int kind;
    public Object value;

    public CollectionWrapper() {
        this.kind = 0;
    }

    public CollectionWrapper(CharacteristicHolder stream) {
        this.kind = 1;
        this.value = stream;
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                LinkedHashMap map = (LinkedHashMap) this.value;
                // The no-argument constructor leaves value null, so kind 0 yields an empty
                // iterator until value is assigned.
                if (map == null) {
                    return Collections.emptyIterator();
                }
                return map.values().iterator();
            default:
                return ((CharacteristicHolder) this.value).items.iterator();
        }
    }
}
