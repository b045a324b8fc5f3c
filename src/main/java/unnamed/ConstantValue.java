/*
 * Ends a comparison chain with a fixed result: every compare method returns this same instance
 * without looking at its arguments, and sign returns the value given to the constructor.
 */
package unnamed;

import java.util.Comparator;

public final class ConstantValue extends ComparatorFactory {
    public final int size;

    public ConstantValue(int i) {
        this.size = i;
    }

    @Override
    public final int sign() {
        return this.size;
    }

    @Override
    public final ComparatorFactory compareInts(int i, int j) {
        return this;
    }

    @Override
    public final ComparatorFactory compareObjects(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    @Override
    public final ComparatorFactory compareBooleans(boolean flag, boolean z2) {
        return this;
    }

    @Override
    public final ComparatorFactory compareBooleansReversed(boolean flag, boolean z2) {
        return this;
    }
}
