package unnamed;

/**
 * A store owner with creation extras of its own, handed to the view models it creates.
 */
public interface ExtendedOwner {
    ValueStack h();
}
