/*
 * Set view over an immutable map's keys. contains and size ask the map, while iteration, asList
 * and array copying go to the list, so the list must hold the same elements as the map's keys.
 */
package unnamed;

public final class ImmutableAsSet extends ImmutableCollection2 {
    public final transient ImmutableMapBase map;
    public final transient RegularImmutableList list;

    public ImmutableAsSet(ImmutableMapBase map, RegularImmutableList list) {
        this.map = map;
        this.list = list;
    }

    @Override
    public final ImmutableList asList() {
        return this.list;
    }

    @Override
    public final int copyIntoArray(int i, Object[] objArr) {
        return this.list.copyIntoArray(i, objArr);
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.get(obj) != null;
    }

    @Override
    public final boolean isPartialView() {
        // Always true, since the set is a view backed by the map and the list.
        return true;
    }

    @Override
    public final ListIter listIterator() {
        return this.list.listIterator(0);
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
