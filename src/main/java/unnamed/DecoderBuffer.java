package unnamed;

import java.nio.ByteBuffer;

/**
 * An input buffer for a decoder: the sample data, its time and the format it was read with.
 * replacementMode says how data grows when it is too small: 0 not at all, 1 on the heap, 2 as
 * a direct buffer.
 */
public class DecoderBuffer extends TypeFormatter {
    public final int replacementMode;
    public ByteBuffer data;
    public long timeUs;
    public long sequence;
    public MediaFormat2 format;
    public boolean waitingForKeys;

    public DecoderBuffer(int replacementMode) {
        this.replacementMode = replacementMode;
    }

    /** Makes room for length more bytes after the current position. */
    public void ensureSpaceForWrite(int length) {
        ByteBuffer current = data;
        if (current == null) {
            data = createReplacementBuffer(length);
            return;
        }
        int capacity = current.capacity();
        int position = current.position();
        int required = position + length;
        if (capacity >= required) {
            data = current;
            return;
        }
        ByteBuffer replacement = createReplacementBuffer(required);
        replacement.order(current.order());
        if (position > 0) {
            current.flip();
            replacement.put(current);
        }
        data = replacement;
    }

    private ByteBuffer createReplacementBuffer(int size) {
        if (replacementMode == 1) {
            return ByteBuffer.allocate(size);
        }
        if (replacementMode == 2) {
            return ByteBuffer.allocateDirect(size);
        }
        int current = data == null ? 0 : data.capacity();
        throw new IllegalStateException("Buffer too small (" + current + " < " + size + ")");
    }

    public final boolean isEndOfStream() {
        return hasFlag(4);
    }

    @Override
    public void clear() {
        super.clear();
        if (data != null) {
            data.clear();
        }
        waitingForKeys = false;
    }
}
