package unnamed;

/**
 * Text of one received line, collected before it is decoded into a Frame.
 */
public final class LineBuffer {
    public final StringBuilder text = new StringBuilder();

    public void append(String s) {
        text.append(s);
    }

    public void clear() {
        text.setLength(0);
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
