package unnamed;

/** Throws the standard argument and state exceptions. */
public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
