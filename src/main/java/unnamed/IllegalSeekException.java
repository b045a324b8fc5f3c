package unnamed;

/** A seek to a window that the timeline does not have. */
public final class IllegalSeekException extends IllegalStateException {
}
