package unnamed;

public final class TextUtil {

    /** A builder that starts with first followed by second, ready for more appends. */
    public static StringBuilder builderOf(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder concat(String first, String second) {
        return builderOf(first, second);
    }
}
