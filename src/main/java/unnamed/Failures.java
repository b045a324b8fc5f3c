/*
 * Static helpers that each throw unconditionally, so a call never returns normally.
 */
package unnamed;

/** Throws the plain exceptions of failed checks. */
public final class Failures {
    private Failures() {
    }

    /**
     * Same as throwNullPointer: both throw NullPointerException carrying the message.
     */
    public static void nullValue(String message) {
        throw new NullPointerException(message);
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    public static void illegalState() {
        throw new IllegalStateException();
    }

    public static void invalidArgument() {
        throw new IllegalArgumentException();
    }
}
