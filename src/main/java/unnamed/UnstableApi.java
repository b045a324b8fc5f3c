package unnamed;

/** Checks on media data as it is parsed. */
public final class UnstableApi {
    private UnstableApi() {
    }

    /** Throws IllegalArgumentException with message unless ok. */
    public static void checkArgument(String message, boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException(message);
        }
    }
}
