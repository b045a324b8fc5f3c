/*
 * Holds a fixed 4096-byte buffer that collects bytes copied from HexByteBuffer sources.
 */
package unnamed;

public final class ChunkBuffer2 {
    public final byte[] buffer;
    public int writePos;
    public int offset;
    public boolean closed;

    public ChunkBuffer2() {
        this.buffer = new byte[4096];
        this.writePos = 0;
        this.offset = 0;
        this.closed = false;
    }

    // copies the source bytes only when they fit; otherwise they are dropped
    public static void append(ChunkBuffer2 chunk, HexByteBuffer source) {
        int n = source.position;
        // Because of the strict <, a source that would fill the buffer exactly is also dropped,
        // and an empty source changes nothing.
        if (n > 0 && chunk.writePos + n < chunk.buffer.length) {
            System.arraycopy(source.buffer, 0, chunk.buffer, chunk.writePos, n);
            chunk.writePos += source.position;
        }
    }
}
