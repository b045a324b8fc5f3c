package unnamed;

import java.nio.ByteBuffer;

/**
 * The root table of the emoji metadata, a flat buffer table that starts at baseOffset in buffer
 * (a ByteBuffer); offsetOf finds a field through the table's vtable.
 */
public final class EmojiMetadataTable {
    public final Object buffer;
    public final int baseOffset;

    public EmojiMetadataTable(ByteBuffer buffer, int baseOffset) {
        this.buffer = buffer;
        this.baseOffset = baseOffset;
    }

    /** The offset of the field at vtableOffset from the table start, or 0 when the table lacks it. */
    public int offsetOf(int vtableOffset) {
        ByteBuffer bb = (ByteBuffer) this.buffer;
        int vtableStart = this.baseOffset - bb.getInt(this.baseOffset);
        int vtableSize = bb.getShort(vtableStart);
        return vtableOffset < vtableSize ? bb.getShort(vtableStart + vtableOffset) : 0;
    }
}
