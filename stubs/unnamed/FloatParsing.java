// Stand-in for the fast float parser of the JSON number reader: the JDK's parser does the work.
package unnamed;

public final class FloatParsing {
    public static final FloatParsing PARSER = new FloatParsing();

    /** The float's bits, in the low 32 bits, that the first length chars of text spell, or -1 when they spell none. */
    public long parseBits(CharSequence text, int length) {
        try {
            return Float.floatToRawIntBits(Float.parseFloat(text.subSequence(0, length).toString())) & 0xFFFFFFFFL;
        } catch (NumberFormatException e) {
            return -1L;
        }
    }
}
