/*
 * Static helpers that always throw: an IndexOutOfBoundsException carrying the message, or a
 * NullPointerException carrying the argument name.
 */
package unnamed;

/**
 * Throws for a bad argument.
 */
public final class ArgumentChecks {
    private ArgumentChecks() {
    }

    public static void throwIndexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static void nullArgument(String name) {
        throw new NullPointerException(name);
    }
}
