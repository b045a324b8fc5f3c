package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One sample of an MP4 track: its file offset, its size in bytes and its time in seconds.
 */
public final class SampleInfo {
    public final long offset;
    public final int size;
    public final double time;

    public SampleInfo(long offset, int size, double time) {
        this.offset = offset;
        this.size = size;
        this.time = time;
    }

    /** The sample's bytes, read from the file at its offset; a short file leaves the rest zero. */
    public byte[] readBytes(CharacteristicHolder file) throws IOException {
        ByteBuffer data = ByteBuffer.allocate(size);
        while (data.hasRemaining() && file.channel.read(data, offset + data.position()) >= 0) {
        }
        return data.array();
    }
}
