package unnamed;

/** A byte range of a ReusableBuffer: where it starts and how long it is. */
public class Region {
    public final int offset;
    public final int length;

    public Region(int offset, int length) {
        this.offset = offset;
        this.length = length;
    }
}
