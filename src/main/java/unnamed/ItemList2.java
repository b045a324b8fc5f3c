/*
 * Mutable holder for a single untyped list of items.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemList2 {

    public ArrayList items;
}
