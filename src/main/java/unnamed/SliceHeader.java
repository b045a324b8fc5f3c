package unnamed;

/** What is known of one slice header of an H.264 stream: whether it was read and is present. */
public final class SliceHeader {
    public boolean parsed;
    public boolean present;
}
