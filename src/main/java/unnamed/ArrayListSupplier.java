/*
 * Serializable supplier that returns a fresh ArrayList on each get, presized to
 * expectedValuesPerKey.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListSupplier implements Serializable, Marker {
    public final int expectedValuesPerKey;

    /**
     * The first argument is ignored and no nonnegative check runs here, unlike the no-argument
     * form; a negative value makes get throw, since ArrayList rejects a negative capacity.
     */
    public ArrayListSupplier(int unused, int expectedValuesPerKey) {
        this.expectedValuesPerKey = expectedValuesPerKey;
    }
    public ArrayListSupplier() {
        IntParser.checkNonnegative("expectedValuesPerKey", 2);
        this.expectedValuesPerKey = 2;
    }

    @Override
    public Object get() {
        return new ArrayList(this.expectedValuesPerKey);
    }

}
