package unnamed;

/**
 * Thrown when a property that is set late is read before it was set.
 */
public final class UninitializedPropertyException extends RuntimeException {
    public UninitializedPropertyException(String message) {
        super(message);
    }
}
