package unnamed;

/**
 * What is written between the values of a container when output is laid out; this one writes
 * nothing. kind tells the instances apart.
 */
public class AbstractSeparator {
    public static final AbstractSeparator DEFAULT = new AbstractSeparator(0);

    public final int kind;

    public AbstractSeparator(int kind) {
        this.kind = kind;
    }

    /** Whether the separator keeps values on one line. */
    public boolean isSpaced() {
        return false;
    }

    /** Writes the separator before the value at pos. */
    public void appendSeparator(JsonGenerator gen, int pos) {
    }
}
