package unnamed;

/** An object that a ValueHolder keeps in both of its slots. */
public interface Reference {
}
