package unnamed;

/** A set whose elements are only iterated. */
public interface SimpleSet extends Iterable {
}
