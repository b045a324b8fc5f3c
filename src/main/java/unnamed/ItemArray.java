package unnamed;

import java.io.Serializable;

/** A fixed list of items, as EmptyArrays.create hands it out. */
public final class ItemArray implements Serializable {
    public final Item[] items;

    public ItemArray(Item[] items) {
        this.items = items;
    }
}
