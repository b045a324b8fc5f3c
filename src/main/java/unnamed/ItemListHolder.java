/*
 * Holds one raw, mutable item list in a public field.
 */
package unnamed;

import java.util.ArrayList;

public final class ItemListHolder {
    public ArrayList items;
}
