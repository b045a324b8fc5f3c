/*
 * A map entry copied from a SourceEntry. Its setValue first pushes the new value to the
 * BoundedCache through writeThrough, then updates the entry itself and returns the old value.
 */
package unnamed;

import java.util.AbstractMap;

public final class WriteThroughEntry extends AbstractMap.SimpleEntry {
    public final BoundedCache map;

    @Override
    public final Object setValue(Object value) {
        Object key = this.getKey();
        this.map.writeThrough(key, value, false);
        return super.setValue(value);
    }

    public WriteThroughEntry(BoundedCache map, SourceEntry base) {
        super(base.key, base.getValue());
        this.map = map;
    }
}
