/*
 * Pairs a DeviceSelector with an index that can be changed after construction.
 */
package unnamed;

public final class IndexedRef {
    public final DeviceSelector element;
    public int index;

    public IndexedRef(DeviceSelector element, int index) {
        this.element = element;
        this.index = index;
    }
}
