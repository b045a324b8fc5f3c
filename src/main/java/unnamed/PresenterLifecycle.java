package unnamed;

/**
 * Marks a presenter whose lifecycle its host drives through {@link PresenterBase}'s methods.
 */
public interface PresenterLifecycle {
}
