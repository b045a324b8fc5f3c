/*
 * Supplies the list it was given; get returns the same items for every kind value.
 */
package unnamed;

import java.util.List;

public final class ListSupplier implements ValueSupplier {
    public final int kind;
    public final List items;

    public ListSupplier(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Object get() {
        switch (kind) {
            case 0:
                return items;
            default:
                return items;
        }
    }
}
