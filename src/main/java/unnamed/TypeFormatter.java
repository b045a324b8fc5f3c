package unnamed;

/**
 * A media buffer's flags (4 marks the end of the stream); format() gives a four-character box
 * type as text.
 */
public class TypeFormatter {
    public int flags;

    public void clear() {
        flags = 0;
    }

    public final boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public final void addFlag(int flag) {
        flags |= flag;
    }

    /** The type's four bytes as characters, high byte first: 0x66747970 gives "ftyp". */
    public static String format(int type) {
        return "" + (char) ((type >> 24) & 0xFF) + (char) ((type >> 16) & 0xFF) + (char) ((type >> 8) & 0xFF) + (char) (type & 0xFF);
    }
}
