package unnamed;

/** Throws for states the callers treat as impossible; callers add a throw after each call. */
public final class ErrorHelper {
    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    public static void throwUnexpected() {
        throw new IllegalStateException("Unexpected value");
    }

    public static void rethrow(Throwable e) {
        throw new IllegalStateException(e);
    }
}
