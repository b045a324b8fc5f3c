package unnamed;

/**
 * Is told of the elements a dashboard builds.
 */
public interface ElementCallback {
}
