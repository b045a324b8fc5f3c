package unnamed;

/**
 * How a JSON writer escapes each ASCII character: 0 writes it as is, -1 as a six-character
 * unicode escape, and any other value c as a backslash followed by c.
 */
public final class CharEscapes {
    public final int[] asciiEscapes;

    public CharEscapes(int[] asciiEscapes) {
        this.asciiEscapes = asciiEscapes;
    }
}
