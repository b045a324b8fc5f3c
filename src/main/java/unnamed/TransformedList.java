/*
 * Lazy list view that applies a Transformer to each element of a backing list as it is read,
 * without copying. Size, emptiness and range removal go straight to the backing list, and remove
 * returns the removed element transformed. Iterators wrap the backing list's iterator in
 * TransformedListIterator.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class TransformedList extends AbstractList implements RandomAccess, Serializable {
	public final List backingList;
	public final Transformer transform;

	public TransformedList(List from, Transformer function) {
		// Rejects a null list with a NullPointerException; the transformer is not checked.
		from.getClass();
		backingList = from;
		transform = function;
	}

	@Override
	public final void removeRange(int fromIndex, int toIndex) {
		backingList.subList(fromIndex, toIndex).clear();
	}

	@Override
	public final Object get(int index) {
		return transform.apply(backingList.get(index));
	}

	@Override
	public final Iterator iterator() {
		return listIterator();
	}

	@Override
	public final ListIterator listIterator(int index) {
		return new TransformedListIterator(this, backingList.listIterator(index), 0);
	}

	@Override
	public final boolean isEmpty() {
		return backingList.isEmpty();
	}

	@Override
	public final Object remove(int index) {
		return transform.apply(backingList.remove(index));
	}

	@Override
	public final int size() {
		return backingList.size();
	}
}
