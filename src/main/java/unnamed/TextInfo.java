package unnamed;

/**
 * A text that the server hands out, with the address it links to.
 */
public final class TextInfo {
    public String url;
    public String label;
}
