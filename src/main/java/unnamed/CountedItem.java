/*
 * `MapOverlayItem` subclass that only passes its size to the superclass constructor.
 */
package unnamed;

public final class CountedItem extends MapOverlayItem
{
    public CountedItem(final int size)
    {
        super(size);
    }
}
