package unnamed;

/** Told when a child view is attached to a list; the list only checks that each one is there. */
public interface Listener3 {
}
