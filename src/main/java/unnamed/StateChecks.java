/*
 * Static helpers that throw IllegalStateException: throwClosed and fail with the given message,
 * checkState with none and only when its argument is false.
 */
package unnamed;

/** Throws IllegalStateException. */
public final class StateChecks {
    private StateChecks() {
    }

    public static void throwClosed(String message) {
        throw new IllegalStateException(message);
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
