package unnamed;

/** Throws for a state or argument the code cannot go on with. */
public final class Errors {
    private Errors() {
    }

    public static void fail() {
        throw new IllegalStateException();
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
