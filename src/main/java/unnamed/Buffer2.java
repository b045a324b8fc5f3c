/*
 * Bytes are appended at the tail segment, head.prev, and consumed from head. Each read path that
 * empties a segment unlinks it with pop and hands it back to SegmentPool. Multi-byte values go
 * through writeByte and readByte one byte at a time, big-endian. Fixed-width reads check size
 * first, so a short buffer throws before any byte is taken. No segment holds more than 8192 bytes
 * between pos and limit.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A growable byte queue held as a circular list of pooled {@link Segment2}s from head; size is
 * the number of readable bytes. It is both a source and a sink of itself.
 */
public final class Buffer2 implements ByteSource, ByteSink {
    public Segment2 head;
    public long size;

    /** The tail segment, or a new one, with room for at least minimumCapacity bytes. */
    public final Segment2 writableSegment(int minimumCapacity) {
        // An empty buffer gets one pooled segment whose prev and next point to itself, a ring of
        // one.
        if (this.head == null) {
            Segment2 segment = SegmentPool.obtain();
            this.head = segment;
            segment.prev = segment;
            segment.next = segment;
            return segment;
        }
        Segment2 tail = this.head.prev;
        // The tail is reused only if owner is set and minimumCapacity more bytes fit under 8192.
        // Otherwise a new segment is pushed after it and becomes the tail. Example: limit 8190
        // with minimumCapacity 4 gives 8194, so a new segment is taken.
        if (tail.limit + minimumCapacity > 8192 || !tail.owner) {
            tail.push(SegmentPool.obtain());
            return tail.next;
        }
        return tail;
    }

    public final Buffer2 write(byte[] source, int offset, int byteCount) {
        BufferUtil.checkOffsetAndCount(source.length, offset, byteCount);
        int end = offset + byteCount;
        while (offset < end) {
            Segment2 tail = writableSegment(1);
            // Copies only what fits in the tail, so 10000 bytes written into an empty buffer fill
            // one segment with 8192 bytes and the next with 1808.
            int toCopy = Math.min(end - offset, 8192 - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            offset += toCopy;
            tail.limit += toCopy;
        }
        this.size += byteCount;
        return this;
    }

    @Override
    public Buffer2 write(byte[] source) {
        return write(source, 0, source.length);
    }

    @Override
    public Buffer2 writeByte(int value) {
        Segment2 tail = writableSegment(1);
        tail.data[tail.limit++] = (byte) value;
        this.size++;
        return this;
    }

    @Override
    public Buffer2 writeShort(int value) {
        // High byte first: 0x1234 writes 0x12 and then 0x34; writeByte keeps only the low 8 bits
        // of each.
        writeByte(value >>> 8);
        return writeByte(value);
    }

    @Override
    public Buffer2 writeInt(int value) {
        writeShort(value >>> 16);
        return writeShort(value);
    }

    @Override
    public Buffer2 writeLong(long value) {
        writeInt((int) (value >>> 32));
        return writeInt((int) value);
    }

    @Override
    public Buffer2 writeString(String value) {
        return write(value.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Buffer2 writeDecimalLong(long value) {
        return writeString(Long.toString(value));
    }

    @Override
    public Buffer2 writeByteString(ByteString value) {
        value.write(this, value.size());
        return this;
    }

    @Override
    public int write(ByteBuffer source) {
        int byteCount = source.remaining();
        // source is drained into a temporary array, which moves its position up to its limit, and
        // the array is then appended.
        byte[] bytes = new byte[byteCount];
        source.get(bytes);
        write(bytes, 0, byteCount);
        return byteCount;
    }

    /** Moves byteCount bytes from the head of source to the end of this buffer. */
    @Override
    public void write(Buffer2 source, long byteCount) {
        // The loop consumes source's head while appending to this buffer's tail, so one buffer
        // cannot serve as both.
        if (source == this) {
            throw new IllegalArgumentException("source == this");
        }
        BufferUtil.checkOffsetAndCount(source.size, 0, byteCount);
        // Each pass copies at most the readable span of source's head segment and recycles that
        // segment once it is drained. Example: moving 100 bytes when the head holds 60 copies 60,
        // recycles it, then copies 40 from the next segment.
        while (byteCount > 0) {
            Segment2 segment = source.head;
            int toMove = (int) Math.min(byteCount, segment.limit - segment.pos);
            write(segment.data, segment.pos, toMove);
            segment.pos += toMove;
            source.size -= toMove;
            byteCount -= toMove;
            if (segment.pos == segment.limit) {
                source.head = segment.pop();
                SegmentPool.recycle(segment);
            }
        }
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        // -1 means empty; otherwise min(byteCount, size) bytes move, so asking for 8 from 5 moves
        // 5.
        if (this.size == 0) {
            return -1L;
        }
        long count = Math.min(byteCount, this.size);
        sink.write(this, count);
        return count;
    }

    /** Reads up to byteCount bytes into sink from offset; -1 when empty. */
    public final int read(byte[] sink, int offset, int byteCount) {
        BufferUtil.checkOffsetAndCount(sink.length, offset, byteCount);
        Segment2 segment = this.head;
        if (segment == null) {
            return -1;
        }
        // Copies only from the head segment, so fewer than byteCount bytes may come back even when
        // more are buffered. readByteArray loops until it has the full count.
        int toCopy = Math.min(byteCount, segment.limit - segment.pos);
        System.arraycopy(segment.data, segment.pos, sink, offset, toCopy);
        segment.pos += toCopy;
        this.size -= toCopy;
        if (segment.pos == segment.limit) {
            this.head = segment.pop();
            SegmentPool.recycle(segment);
        }
        return toCopy;
    }

    @Override
    public int read(ByteBuffer sink) {
        Segment2 segment = this.head;
        if (segment == null) {
            return -1;
        }
        int toCopy = Math.min(sink.remaining(), segment.limit - segment.pos);
        sink.put(segment.data, segment.pos, toCopy);
        segment.pos += toCopy;
        this.size -= toCopy;
        if (segment.pos == segment.limit) {
            this.head = segment.pop();
            SegmentPool.recycle(segment);
        }
        return toCopy;
    }

    public final byte[] readByteArray(long byteCount) throws EOFException {
        // require throws before the array is allocated, so a short buffer loses no bytes, and the
        // loop then always has data to read.
        require(byteCount);
        byte[] result = new byte[(int) byteCount];
        int offset = 0;
        while (offset < result.length) {
            offset += read(result, offset, result.length - offset);
        }
        return result;
    }

    public final ByteString readByteString(long byteCount) {
        try {
            return new ByteString(readByteArray(byteCount));
        } catch (EOFException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public byte readByte() {
        if (this.size == 0) {
            // An empty buffer gives IllegalStateException here, while the wider reads give
            // EOFException.
            throw new IllegalStateException("size == 0");
        }
        Segment2 segment = this.head;
        byte b = segment.data[segment.pos++];
        this.size--;
        if (segment.pos == segment.limit) {
            this.head = segment.pop();
            SegmentPool.recycle(segment);
        }
        return b;
    }

    @Override
    public short readShort() {
        requireNow(2);
        // Each byte is masked with 255 before shifting, so a negative byte cannot sign-extend into
        // the high bits.
        return (short) (((readByte() & 255) << 8) | (readByte() & 255));
    }

    @Override
    public int readInt() {
        requireNow(4);
        return ((readShort() & 65535) << 16) | (readShort() & 65535);
    }

    @Override
    public long readLong() throws EOFException {
        require(8);
        // Each int is masked to an unsigned long, so a low half whose top bit is set cannot fill
        // the high 32 bits with ones.
        return ((readInt() & 0xffffffffL) << 32) | (readInt() & 0xffffffffL);
    }

    @Override
    public String readUtf8(long byteCount) throws EOFException {
        return new String(readByteArray(byteCount), StandardCharsets.UTF_8);
    }

    /** The next line without its line break, or null when the buffer is empty. */
    @Override
    public String readUtf8Line() throws EOFException {
        long newline = indexOf((byte) '\n');
        // With no newline, the rest of the buffer is the last line, and null means nothing is
        // left.
        if (newline == -1) {
            return this.size != 0 ? readUtf8(this.size) : null;
        }
        // A carriage return just before the newline is dropped as well: for "ab\r\n", newline is 3
        // and byte 2 is '\r', so "ab" is read and 2 bytes are skipped.
        if (newline > 0 && getByte(newline - 1) == '\r') {
            String line = readUtf8(newline - 1);
            skip(2);
            return line;
        }
        String line = readUtf8(newline);
        skip(1);
        return line;
    }

    public final long indexOf(byte b) {
        for (long i = 0; i < this.size; i++) {
            if (getByte(i) == b) {
                return i;
            }
        }
        return -1L;
    }

    public final byte getByte(long index) {
        BufferUtil.checkOffsetAndCount(this.size, index, 1L);
        Segment2 segment = this.head;
        // Subtracts each segment's readable length until index falls inside one. Example: with 5
        // bytes in head, index 7 becomes pos + 2 of the next segment.
        while (index >= segment.limit - segment.pos) {
            index -= segment.limit - segment.pos;
            segment = segment.next;
        }
        return segment.data[(int) (segment.pos + index)];
    }

    @Override
    public ByteString peek(long byteCount) {
        // Copies without consuming: pos and size are left alone, so later reads see the same
        // bytes.
        requireNow(byteCount);
        byte[] bytes = new byte[(int) byteCount];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = getByte(i);
        }
        return new ByteString(bytes);
    }

    @Override
    public void require(long byteCount) {
        requireNow(byteCount);
    }

    private void requireNow(long byteCount) {
        if (this.size < byteCount) {
            throw Buffer2.<RuntimeException>sneaky(new EOFException());
        }
    }

    @Override
    public void skip(long byteCount) {
        while (byteCount > 0) {
            Segment2 segment = this.head;
            // Running out of segments throws EOFException, but the bytes skipped before that stay
            // consumed.
            if (segment == null) {
                throw Buffer2.<RuntimeException>sneaky(new EOFException());
            }
            int toSkip = (int) Math.min(byteCount, segment.limit - segment.pos);
            this.size -= toSkip;
            byteCount -= toSkip;
            segment.pos += toSkip;
            if (segment.pos == segment.limit) {
                this.head = segment.pop();
                SegmentPool.recycle(segment);
            }
        }
    }

    public final void clear() {
        skip(this.size);
    }

    @Override
    public InputStream inputStream() {
        return new SourceInputStream(this, 0);
    }

    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }

    @Override
    public boolean isOpen() {
        return true;
    }

    @Override
    public String toString() {
        return "[size=" + this.size + "]";
    }

    /**
     * T is inferred as RuntimeException at the call sites, and the erased cast lets any Throwable,
     * checked or not, propagate unchanged. The return type only lets callers write throw, so the
     * compiler sees the path end.
     */
    static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
