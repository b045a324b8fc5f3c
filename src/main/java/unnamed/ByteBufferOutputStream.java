/*
 * Lets OutputStream writers append bytes straight into a caller-supplied ByteBuffer at its current
 * position, without growing it.
 */
package unnamed;

import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class ByteBufferOutputStream extends OutputStream {
    public final ByteBuffer buffer;

    @Override
    public final void write(final byte[] array, final int offset, final int length) {
        this.buffer.put(array, offset, length);
    }

    public ByteBufferOutputStream(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public final void write(final int value) {
        // Only the low eight bits of value are stored, e.g. 0x1FF writes 0xFF.
        this.buffer.put((byte) value);
    }
}
