package unnamed;

import java.nio.ByteBuffer;

/**
 * Decodes metadata from the data of an input buffer.
 */
public abstract class BufferMetadataDecoder {
    /** The buffer's data must be at position 0 and array-backed with arrayOffset 0. */
    public MediaMetadata decode(LongWindow buffer) {
        ByteBuffer data = buffer.data;
        data.getClass();
        if (data.position() != 0 || !data.hasArray() || data.arrayOffset() != 0) {
            throw new IllegalArgumentException();
        }
        return decode(buffer, data);
    }

    public abstract MediaMetadata decode(LongWindow buffer, ByteBuffer data);
}
