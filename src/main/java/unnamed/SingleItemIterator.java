/*
 * Iterator over exactly one item: the first call to next returns it, and any later call reports no
 * such element through DebugLog and returns null.
 */
package unnamed;

public final class SingleItemIterator extends ListIter {
    public final Object item;
    public boolean consumed;

    public SingleItemIterator(Object item) {
        super(0);
        this.item = item;
    }

    @Override
    public final boolean hasNext() {
        return !consumed;
    }

    @Override
    public final Object next() {
        if (consumed) {
            DebugLog.reportNoSuchElement();
            return null;
        }
        consumed = true;
        return item;
    }
}
