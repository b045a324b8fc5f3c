package unnamed;

/**
 * Small string helpers.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** A builder that starts with value followed by separator. */
    public static StringBuilder builder(Object value, String separator) {
        return new StringBuilder().append(value).append(separator);
    }

    public static String replace(String text, String target, String replacement) {
        return text.replace(target, replacement);
    }
}
