package unnamed;

/** The event transport's store of events waiting for upload, handed to its scheduler. */
public interface EventQueue {
}
