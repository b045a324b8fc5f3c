package unnamed;

/**
 * One line of a multi-line text label.
 */
public final class TextLabelEntry {
    public final String text;

    public TextLabelEntry(String text) {
        this.text = text;
    }
}
