package unnamed;

/**
 * An ImmutableList backed by an array.
 */
public abstract class ImmutableArrayList extends ImmutableList {
    public static EmptyGroups asImmutable(int size, Object[] elements) {
        return fromArray(size, elements);
    }
}
