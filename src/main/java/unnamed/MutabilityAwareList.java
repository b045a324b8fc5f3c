package unnamed;

import java.util.AbstractList;

/** A list that can be frozen: once {@link #mutable} is false, every change throws. */
public abstract class MutabilityAwareList extends AbstractList implements IndexedList {
    public boolean mutable;

    public MutabilityAwareList(boolean mutable) {
        this.mutable = mutable;
    }

    public final void ensureIsMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
