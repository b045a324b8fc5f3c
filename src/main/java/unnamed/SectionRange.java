package unnamed;

/** The offset and length of one unit found in a scanned buffer. */
public final class SectionRange extends Region {
    public SectionRange(int offset, int length) {
        super(offset, length);
    }
}
