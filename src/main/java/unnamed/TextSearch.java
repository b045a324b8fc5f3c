/*
 * Wraps String.contains, so a null text or part throws NullPointerException.
 */
package unnamed;

/**
 * Text search helpers.
 */
public final class TextSearch {
    private TextSearch() {
    }

    public static boolean contains(String text, String part) {
        return text.contains(part);
    }
}
