package unnamed;

/** The event transport's registry of upload backends, handed to its scheduler. */
public interface EventSender {
}
