/*
 * Routes the backing-range queries of ImmutableList2 to arrayStart and arrayEnd. Those throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
package unnamed;

/**
 * An ImmutableList2 view that names its backing array range arrayStart to arrayEnd.
 */
public abstract class ImmutableListBase extends ImmutableList2 {

    public ImmutableListBase(int kind) {
        super(kind);
    }

    public int arrayStart() {
        throw new UnsupportedOperationException();
    }

    public int arrayEnd() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getStartIndex() {
        return arrayStart();
    }

    @Override
    public final int getEndIndex() {
        return arrayEnd();
    }

    /**
     * Abstract, so each concrete subclass must return its own view type for a part.
     */
    @Override
    public abstract ImmutableListBase subList(int fromIndex, int toIndex);
}
