// Stand-in for the fast double parser of the JSON number reader: the JDK's parser does the work.
package unnamed;

public final class DoubleParsing {
    public static final DoubleParsing PARSER = new DoubleParsing();

    /** The bits of the double that the first length chars of text spell, or -1 when they spell none. */
    public long parseBits(CharSequence text, int length) {
        try {
            return Double.doubleToRawLongBits(Double.parseDouble(text.subSequence(0, length).toString()));
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
