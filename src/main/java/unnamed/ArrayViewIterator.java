/*
 * One iterator class that works in one of three modes, fixed by the constructor through kind: 0
 * walks an Object array by position, 1 wraps an iterator over a SkipSequence's sequence and drops
 * its first skipCount elements lazily, and 2 walks a ViewGroup's children by position. The index
 * field is shared by all modes but means something different in each: the next array slot, the
 * number of leading elements still to drop, or the next child position. Only the ViewGroup mode
 * supports remove.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ArrayViewIterator implements Iterator
{
	public final int kind;
	public final Object source;
	public int index;

	public ArrayViewIterator(Object[] source)
	{
		this.kind = 0;
		// Calling getClass on the array throws NullPointerException at once when source is null.
		source.getClass();
		this.source = source;
	}

	public ArrayViewIterator(SkipSequence base)
	{
		this.kind = 1;
		this.source = base.sequence.iterator();
		// Here index counts the elements still to be dropped. Both hasNext and next drain it
		// before answering, so the skip happens on the first call, whichever comes first.
		this.index = base.skipCount;
	}

	public ArrayViewIterator(ViewGroup parent)
	{
		this.kind = 2;
		this.source = parent;
	}

	@Override
	public final boolean hasNext()
	{
		switch (this.kind)
		{
		default:
			return (this.index < ((Object[])this.source).length);
		case 1:
			{
				// skip the remaining leading elements first
				Iterator it = (Iterator)this.source;
				while ((index > 0) && it.hasNext())
				{
					it.next();
					--index;
				}
				return it.hasNext();
			}
		case 2:
			return (this.index < ((ViewGroup)this.source).getChildCount());
		}
	}

	@Override
	public final Object next()
	{
		switch (this.kind)
		{
		default:
			try
			{
				return (((Object[])this.source)[this.index++]);
			}
			catch (final ArrayIndexOutOfBoundsException e)
			{
				// Steps index back so that a failed next leaves the iterator as it was, then
				// reports the overrun as NoSuchElementException.
				--this.index;
				throw new NoSuchElementException(e.getMessage());
			}
		case 1:
			{
				Iterator it = (Iterator)this.source;
				while ((index > 0) && it.hasNext())
				{
					it.next();
					--index;
				}
				return it.next();
			}
		case 2:
			{
				final View child = ((ViewGroup)this.source).getChildAt(this.index++);
				// getChildAt gives null for a position past the last child, so running off the end
				// raises IndexOutOfBoundsException here, not NoSuchElementException.
				if (child == null)
					throw new IndexOutOfBoundsException();
				return child;
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void remove()
	{
		switch (this.kind)
		{
		default:
			throw new UnsupportedOperationException("Operation is not supported for read-only collection");
		case 1:
			throw new UnsupportedOperationException("Operation is not supported for read-only collection");
		case 2:
			((ViewGroup)this.source).removeViewAt(--this.index);
			break;
		}
	}
}
