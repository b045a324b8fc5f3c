package unnamed;

/**
 * Supplies a value on demand.
 */
public interface Marker {
    Object get();
}
