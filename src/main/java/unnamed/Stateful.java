package unnamed;

/** Marks a shared object whose state its users read; it has no members of its own. */
public interface Stateful {
}
