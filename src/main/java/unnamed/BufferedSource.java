/*
 * Wraps a Source with a Buffer2. Each read first serves bytes already buffered and pulls at most
 * 8192 more bytes from the source only when the buffer lacks enough. The fixed-size reads call
 * require, which loops through request until enough bytes are buffered or throws EOFException when
 * the source ends.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Reads from source through buffer, filling the buffer 8192 bytes at a time as reads need. */
public final class BufferedSource implements ByteSource {
    public final Source source;
    public final Buffer2 buffer = new Buffer2();
    public boolean closed;

    public BufferedSource(Source source) {
        this.source = source;
    }

    /** True when the buffer is empty and the source has nothing more. */
    public final boolean exhausted() {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        return this.buffer.size == 0 && this.source.read(this.buffer, 8192L) == -1L;
    }

    /** Whether byteCount bytes are buffered, reading more from the source as needed. */
    public final boolean request(long byteCount) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        // Several source reads may be needed: for a 20000-byte request on an empty buffer, at
        // least three reads of up to 8192 bytes.
        while (this.buffer.size < byteCount) {
            if (this.source.read(this.buffer, 8192L) == -1L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void require(long byteCount) {
        if (!request(byteCount)) {
            throw Buffer2.<RuntimeException>sneaky(new EOFException());
        }
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        if (this.closed) {
            throw new IllegalStateException("closed");
        }
        if (this.buffer.size == 0 && this.source.read(this.buffer, 8192L) == -1L) {
            return -1L;
        }
        // Returns at most what is buffered, so it can give fewer than byteCount bytes without
        // reading the source again.
        return this.buffer.read(sink, Math.min(byteCount, this.buffer.size));
    }

    @Override
    public int read(ByteBuffer sink) {
        if (this.buffer.size == 0 && this.source.read(this.buffer, 8192L) == -1L) {
            return -1;
        }
        return this.buffer.read(sink);
    }

    @Override
    public byte readByte() {
        require(1);
        return this.buffer.readByte();
    }

    @Override
    public short readShort() {
        require(2);
        return this.buffer.readShort();
    }

    @Override
    public int readInt() {
        require(4);
        return this.buffer.readInt();
    }

    @Override
    public long readLong() throws EOFException {
        require(8);
        return this.buffer.readLong();
    }

    @Override
    public ByteString peek(long byteCount) {
        require(byteCount);
        return this.buffer.peek(byteCount);
    }

    @Override
    public String readUtf8(long byteCount) throws EOFException {
        require(byteCount);
        return this.buffer.readUtf8(byteCount);
    }

    /** The next line, or null at the end of the source. */
    @Override
    public String readUtf8Line() throws EOFException {
        // Keeps filling until a newline is buffered or the source ends; the buffer's readUtf8Line
        // then handles a last line that has no newline.
        while (this.buffer.indexOf((byte) '\n') == -1) {
            if (this.source.read(this.buffer, 8192L) == -1L) {
                break;
            }
        }
        return this.buffer.readUtf8Line();
    }

    @Override
    public void skip(long byteCount) {
        while (byteCount > 0) {
            if (this.buffer.size == 0 && this.source.read(this.buffer, 8192L) == -1L) {
                // Bytes skipped before the source ran out stay consumed when the EOFException is
                // thrown.
                throw Buffer2.<RuntimeException>sneaky(new EOFException());
            }
            long toSkip = Math.min(byteCount, this.buffer.size);
            this.buffer.skip(toSkip);
            byteCount -= toSkip;
        }
    }

    @Override
    public InputStream inputStream() {
        return new SourceInputStream(this, 2);
    }

    @Override
    public Timeout timeout() {
        return this.source.timeout();
    }

    @Override
    public boolean isOpen() {
        return !this.closed;
    }

    @Override
    public void close() {
        // A second close does nothing, so the source is closed only once; the buffer is then
        // emptied.
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.source.close();
        this.buffer.clear();
    }

    @Override
    public String toString() {
        return "buffer(" + this.source + ")";
    }
}
