package unnamed;

/**
 * List form of a MapEntrySetView: the backing map's entries, in order.
 */
public final class EntrySetAsList extends ImmutableList {
    public final MapEntrySetView set;

    public EntrySetAsList(MapEntrySetView set) {
        this.set = set;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final Object get(int index) {
        return this.set.backingMap.entries.get(index);
    }

    @Override
    public final int size() {
        return this.set.backingMap.entries.size();
    }
}
