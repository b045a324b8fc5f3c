/*
 * Presents a backing collection through a Transformer without copying it: iteration hands out each
 * backing element passed through transform.apply, while size and iterator removal act on the
 * backing collection directly, so later changes to that collection show in the view.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

/** A read-through view of a collection whose elements are mapped by transform on access. */
public final class TransformedCollection extends AbstractCollection {
    public final Collection fromCollection;
    public final Transformer transform;

    public TransformedCollection(Collection fromCollection, Transformer transform) {
        // The getClass call makes a null backing collection throw NullPointerException here at
        // construction instead of on first use.
        fromCollection.getClass();
        this.fromCollection = fromCollection;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        final Iterator from = this.fromCollection.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return from.hasNext();
            }

            @Override
            public Object next() {
                return transform.apply(from.next());
            }

            @Override
            public void remove() {
                from.remove();
            }
        };
    }

    @Override
    public final int size() {
        return this.fromCollection.size();
    }
}
