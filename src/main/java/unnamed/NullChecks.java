package unnamed;

/** Null checks that fail with a NullPointerException carrying the given message. */
public final class NullChecks {
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void throwNpe(String message) {
        throw new NullPointerException(message);
    }
}
