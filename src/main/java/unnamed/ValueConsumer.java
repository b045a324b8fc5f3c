package unnamed;

/**
 * Takes the value a task succeeds with.
 */
public interface ValueConsumer extends SuccessListener {
}
