/*
 * ListIterator over an ImmutableList2 that moves a cursor between 0 and the list size captured at
 * construction; add and set always throw UnsupportedOperationException.
 */
package unnamed;

import java.util.ListIterator;

public final class ReadOnlyListIterator2 extends ListIter
    implements ListIterator
{

    public ReadOnlyListIterator2(ImmutableList2 immutablelist, int i)
    {
        super(1);
        int j = immutablelist.size();
        // The start index may equal the size, which places the cursor at the end.
        if (i < 0 || i > j)
        {
            ArgumentChecks.throwIndexOutOfBounds(Preconditions2.describeIndex("index", i, j));
            throw null;
        } else
        {
            size = j;
            cursor = i;
            list = immutablelist;
            return;
        }
    }

    public final Object getElement(int i)
    {
        return list.get(i);
    }

    public final void add(Object obj)
    {
        throw new UnsupportedOperationException();
    }

    public final boolean hasNext()
    {
        return cursor < size;
    }

    public final boolean hasPrevious()
    {
        return cursor > 0;
    }

    public final Object next()
    {
        // next reads at the cursor and then advances; previous steps back first. With size 3 and
        // cursor 3, previous returns element 2 and leaves the cursor at 2.
        if (hasNext())
            return getElement(cursor++);
        // Past either end, the iterator defers to DebugLog.failNoSuchElement.
        DebugLog.failNoSuchElement();
        return null;
    }

    public final int nextIndex()
    {
        return cursor;
    }

    public final Object previous()
    {
        if (hasPrevious())
            return getElement(--cursor);
        DebugLog.failNoSuchElement();
        return null;
    }

    public final int previousIndex()
    {
        return cursor - 1;
    }

    public final void set(Object obj)
    {
        throw new UnsupportedOperationException();
    }

    public int cursor;
    public final ImmutableList2 list;
    public final int size;
}
