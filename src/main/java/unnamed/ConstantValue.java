package unnamed;

import java.util.Comparator;

public final class ConstantValue extends ComparatorFactory {
    public final int size;

    public ConstantValue(int i) {
        this.size = i;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final ComparatorFactory withRange(int i, int j) {
        return this;
    }

    @Override
    public final ComparatorFactory withBounds(Object obj, Object obj2, Comparator comparator) {
        return this;
    }

    @Override
    public final ComparatorFactory withFlags(boolean flag, boolean z2) {
        return this;
    }

    @Override
    public final ComparatorFactory withOptions(boolean flag, boolean z2) {
        return this;
    }
}
