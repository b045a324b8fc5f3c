/*
 * Fills a 128-entry ASCII escape table once, when the class loads, and wraps it in a CharEscapes
 * instance.
 */
package unnamed;

/**
 * The escapes that JSON requires: quote, backslash and the control characters.
 */
public final class EscapeDefaults {
    public static final CharEscapes DEFAULT_ESCAPES;

    static {
        int[] escapes = new int[128];
        // Every control character below 32 gets -1 first; five of them are then overwritten below,
        // along with quote and backslash, with the letter written after a backslash.
        for (int i = 0; i < 32; i++) {
            escapes[i] = -1;
        }
        escapes['"'] = '"';
        escapes['\\'] = '\\';
        escapes['\b'] = 'b';
        escapes['\t'] = 't';
        escapes['\f'] = 'f';
        escapes['\n'] = 'n';
        escapes['\r'] = 'r';
        DEFAULT_ESCAPES = new CharEscapes(escapes);
    }

    private EscapeDefaults() {
    }
}
