/*
 * Adapts three kinds of source to InputStream. Kind 0 reads a Buffer2 directly and kind 1 a
 * ByteBuffer. Kind 2, and in most methods any other value, reads a BufferedSource, which refills
 * its buffer from its upstream source 8192 bytes at a time when empty. The ByteBuffer constructor
 * fixes kind 1; the other constructor takes the kind from the caller. Reads return -1 at end of
 * data, while a closed BufferedSource logs "closed" and answers 0.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SourceInputStream extends InputStream {
    public final int kind;
    public final Object source;

    public SourceInputStream(ByteSource source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public SourceInputStream(ByteBuffer source) {
        this.kind = 1;
        this.source = source;
    }

    @Override
    public final int available() {
        switch(this.kind) {
            case 0:
                // Sizes beyond Integer.MAX_VALUE are capped, since available returns an int.
                return (int)Math.min(((Buffer2)this.source).size, 2147483647L);
            case 1:
                return ((ByteBuffer)this.source).remaining();
            default:
                BufferedSource buffer = (BufferedSource)this.source;
                // Only bytes already buffered count; no upstream read is made to answer available.
                if (!buffer.closed) {
                    return (int)Math.min(buffer.buffer.size, 2147483647L);
                }
                DebugLog.log("closed");
                return 0;
        }
    }

    @Override
    public void close() throws IOException {
        // Closing kind 0 does nothing. Only kind 2 closes its BufferedSource, and other kinds fall
        // through to InputStream's own close.
        switch(this.kind) {
            case 0:
                break;
            case 2:
                ((BufferedSource)this.source).close();
                break;
            default:
                super.close();
                return;
        }
    }

    private void noOp() {

    }


    @Override
    public final int read() {
        switch(this.kind) {
            case 0:
                Buffer2 buffer2 = (Buffer2)this.source;
                // The byte is masked with 255 so values 0x80 to 0xFF come back as 128 to 255
                // rather than negative, keeping -1 free for end of data.
                return buffer2.size > 0L ? buffer2.readByte() & 255 : -1;
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer)this.source;
                return byteBuffer.hasRemaining() ? byteBuffer.get() & 255 : -1;
            default:
                BufferedSource bufferedSource = (BufferedSource)this.source;
                Buffer2 bufferedSourceBuffer = bufferedSource.buffer;
                int result;
                if (!bufferedSource.closed) {
                    // An empty buffer is refilled by one upstream read of up to 8192 bytes. A -1
                    // from that read means end of stream; otherwise the first byte is returned.
                    result = bufferedSourceBuffer.size == 0L? bufferedSource.source.read(bufferedSourceBuffer, 8192L) == -1L? -1: bufferedSourceBuffer.readByte() & 255: bufferedSourceBuffer.readByte() & 255;
                } else {
                    DebugLog.log("closed");
                    result = 0;
                }

                return result;
        }
    }

    @Override
    public final int read(byte[] data, int offset, int byteCount) {
        switch(this.kind) {
            case 0:
                // Calling getClass on data fails with a NullPointerException for a null array
                // before any read.
                data.getClass();
                return ((Buffer2)this.source).read(data, offset, byteCount);
            case 1:
                ByteBuffer buffer = (ByteBuffer)this.source;
                int result;
                if (!buffer.hasRemaining()) {
                    result = -1;
                } else {
                    // Copies at most what remains, so a request for 100 bytes with 30 remaining
                    // returns 30.
                    result = Math.min(byteCount, buffer.remaining());
                    buffer.get(data, offset, result);
                }

                return result;
            default:
                data.getClass();
                BufferedSource bufferedSource = (BufferedSource)this.source;
                Buffer2 bufferedSourceBuffer = bufferedSource.buffer;
                int readCount;
                if (!bufferedSource.closed) {
                    // Offset and count are checked against the array before the buffer is touched.
                    BufferUtil.checkOffsetAndCount(data.length, offset, byteCount);
                    // Uses the same single 8192-byte refill as read(), then returns how many bytes
                    // the buffer copied out.
                    readCount = bufferedSourceBuffer.size == 0L? bufferedSource.source.read(bufferedSourceBuffer, 8192L) == -1L? -1: bufferedSourceBuffer.read(data, offset, byteCount): bufferedSourceBuffer.read(data, offset, byteCount);
                } else {
                    DebugLog.log("closed");
                    readCount = 0;
                }

                return readCount;
        }
    }

    @Override
    public String toString() {
        // Kinds 0 and 2 describe themselves through their source's text; kind 1 and any other
        // value use Object's default.
        switch(this.kind) {
            case 0:
                return this.source + ".inputStream()";
            case 1:
            default:
                return super.toString();
            case 2:
                return this.source + ".inputStream()";
        }
    }
}
