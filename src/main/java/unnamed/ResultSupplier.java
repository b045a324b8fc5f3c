package unnamed;

/**
 * Runs one query and returns its result.
 */
public interface ResultSupplier {
    Object queryEvents();
}
