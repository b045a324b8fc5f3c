/*
 * Holds shared empty and default arrays; create wraps the shared empty item array in a new
 * ItemArray.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyArrays implements Serializable {
    public static final Item[] emptyItems = new Item[0];
    public static final ThemeUtils[] emptyDeps = new ThemeUtils[0];
    public static final AbstractSeparator[] defaultItems = new AbstractSeparator[]{new AbstractSeparator(9)};

    public final ItemArray create() {
        return new ItemArray(emptyItems);
    }
}
