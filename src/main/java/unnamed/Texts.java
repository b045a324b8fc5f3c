package unnamed;

/** String concatenation helpers for messages. */
public final class Texts {
    private Texts() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    /** prefix, a, separator, b: ("x: ", ", ") with 1, 2 gives "x: 1, 2". */
    public static String concat(int a, int b, String prefix, String separator) {
        return prefix + a + separator + b;
    }
}
