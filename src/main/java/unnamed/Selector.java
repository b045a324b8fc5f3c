package unnamed;

/**
 * A property as the mapper sees it, known by name.
 */
public interface Selector {
}
