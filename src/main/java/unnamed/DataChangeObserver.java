/*
 * Abstract receiver of list data changes: one for a whole change, one for a single insertion, and
 * ranged changes or removals given as a start position and a count.
 */
package unnamed;

public abstract class DataChangeObserver {
    public abstract void onChanged();

    public abstract void onItemInserted(int position);

    public abstract void onItemRangeChanged(int positionStart, int itemCount);

    public abstract void onItemRangeRemoved(int positionStart, int itemCount);
}
