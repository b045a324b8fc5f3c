package unnamed;

/**
 * Supplies a value when asked; when and how it is computed is up to the implementation.
 */
public interface ValueProvider {

    Object get();
}
