package unnamed;

/**
 * Something known by name.
 */
public interface NamedElement {
}
