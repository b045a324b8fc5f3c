package unnamed;

import java.nio.ByteBuffer;

/**
 * A table in a flat metadata buffer: the table starts at index, and its vtable (vtableSize bytes
 * at vtableStart) gives each field's offset from index.
 */
public class EmojiMetadataReader {
    public Object byteBuffer;
    public int index;
    public int vtableStart;
    public int vtableSize;

    /** The offset of the field at vtableOffset in the vtable, or 0 when the table lacks it. */
    public final int getOffset(int vtableOffset) {
        if (vtableOffset < this.vtableSize) {
            return ((ByteBuffer) this.byteBuffer).getShort(this.vtableStart + vtableOffset);
        }
        return 0;
    }
}
