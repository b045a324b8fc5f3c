/*
 * Discards everything written and only counts the bytes in byteCount: the whole array length, one
 * per single byte, or the given length after a range check.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCountingStream extends OutputStream {
    public long byteCount;

    @Override
    public final void write(byte[] buffer) {
        this.byteCount += buffer.length;
    }

    @Override
    public final void write(int b) {
        this.byteCount += 1;
    }

    @Override
    public final void write(byte[] buffer, int offset, int length) {
        // The last test catches int overflow: offset 10 and length Integer.MAX_VALUE wrap to a
        // negative sum.
        if (offset < 0 || offset > buffer.length || length < 0 || (offset + length) > buffer.length || (offset + length) < 0) {
            throw new IndexOutOfBoundsException();
        }
        this.byteCount += length;
    }
}
