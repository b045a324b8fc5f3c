package unnamed;

/**
 * How output is laid out: the indent of each nesting level, empty for compact output.
 */
public final class OutputStyle {
    public final String indent;

    public OutputStyle(String indent) {
        this.indent = indent;
    }

    /** A copy for one write, so that state kept while writing is not shared. */
    public OutputStyle(OutputStyle src) {
        this.indent = src.indent;
    }
}
