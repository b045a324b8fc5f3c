package unnamed;

/** The measured length of one segment of a SegmentLayout, padding included, and that padding. */
public final class SegmentSize {
    public int size;
    public int leadingPadding;
    public int trailingPadding;
}
