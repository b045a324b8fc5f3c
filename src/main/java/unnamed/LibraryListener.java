package unnamed;

/** Told when the track library changes. */
public interface LibraryListener {
}
