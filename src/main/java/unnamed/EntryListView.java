package unnamed;

import java.util.AbstractMap;
import java.util.Objects;

public final class EntryListView extends ImmutableList
{
	public final ImmutableArrayMap owner;

	public EntryListView(ImmutableArrayMap owner)
	{
		this.owner = owner;
	}

	/** A view over the map's own array. */
	@Override
	public final boolean isPartialView()
	{
		return true;
	}

	public final boolean isRandomAccess()
	{
		return true;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object get(int index)
	{
		ImmutableArrayMap owner = this.owner;
		BufferUtil.checkElementIndex(index, owner.size);
		// keys and values are stored alternately in one array
		Object[] data = owner.keysAndValues;
		// Entry i occupies slots 2i and 2i+1. For example, entry 3 reads its key from 6 and its
		// value from 7.
		index = (index << 1) + 0;
		Object k = data[index +  0];
		// A null key or value throws instead of yielding a partial entry.
		Objects.requireNonNull(k);
		Object v = data[index + 1];
		Objects.requireNonNull(v);
		return new AbstractMap.SimpleImmutableEntry<>(k, v);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int size()
	{
		return this.owner.size;
	}
}
