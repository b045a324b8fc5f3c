package unnamed;

/**
 * Subtype of ValueProvider that adds no members.
 */
public interface ValueSource extends ValueProvider {
}
