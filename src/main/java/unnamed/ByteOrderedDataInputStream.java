/*
 * Reads primitive values from a wrapped stream in a byte order that callers can switch between
 * big- and little-endian at any time, and counts the bytes consumed in position. readShort,
 * readUnsignedShort, readInt and readLong build their values from single bytes so they follow
 * byteOrder, and readFloat and readDouble reuse the int and long paths. Mark, reset and skipBytes
 * throw, so skipFully is the way to move ahead. size is known only for byte-array input or when
 * wrapping another instance.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ByteOrderedDataInputStream extends InputStream implements DataInput {
    /**
     * Every read goes through this wrapper; reading the source stream directly would leave
     * position unchanged.
     */
    public final DataInputStream dataStream;
    /**
     * Checked again on every assembled multi-byte read, so changing it mid-stream affects only
     * later reads.
     */
    public ByteOrder byteOrder;
    /**
     * Scratch space for skipFully, allocated on first need and then reused.
     */
    public byte[] skipBuffer;
    /**
     * Total length in bytes, or -1 when the source length is unknown.
     */
    public int size;
    /**
     * Raised by each read method by the number of bytes that method asks for.
     */
    public int position;

    public ByteOrderedDataInputStream(byte[] buffer) {
        this(new ByteArrayInputStream(buffer), 0);
        // Set after the delegated constructor, which would otherwise leave -1 for the plain
        // ByteArrayInputStream.
        size = buffer.length;
    }

    public ByteOrderedDataInputStream(InputStream input) {
        this(input, 0);
    }

    // The int argument is not used; the byte order always starts as big-endian
    public ByteOrderedDataInputStream(InputStream input, int reserved) {
        dataStream = new DataInputStream(input);
        dataStream.mark(0);
        position = 0;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
        // Copies the known size when wrapping another instance, so stacked readers keep it; any
        // other stream gives -1.
        size = input instanceof ByteOrderedDataInputStream ? ((ByteOrderedDataInputStream) input).size : -1;
    }

    @Override
    public final void readFully(byte[] buffer, int offset, int size) throws IOException {
        position += size;
        dataStream.readFully(buffer, offset, size);
    }

    @Override
    public final int read(byte[] bytes, int offset, int len) throws IOException {
        int length = dataStream.read(bytes, offset, len);
        position += length;
        return length;
    }

    @Override
    public final int available() throws IOException {
        return dataStream.available();
    }

    @Override
    public final void mark(int readLimit) {
        throw new UnsupportedOperationException("Mark is currently unsupported");
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException("Reset is currently unsupported");
    }

    /**
     * Loops until exactly byteCount bytes are consumed and throws EOFException if the stream ends
     * first. skip may return 0 without being at the end, so that case falls back to reading into
     * skipBuffer in chunks of at most 8192 bytes, where -1 is a reliable end signal. Example: for
     * byteCount 10000 with skip returning 0, the first read asks for 8192 bytes and a later one
     * for the remaining 1808.
     */
    public final void skipFully(int byteCount) throws IOException {
        int totalSkipped = 0;
        while (totalSkipped < byteCount) {
            int remaining = byteCount - totalSkipped;
            int skipped = (int) dataStream.skip(remaining);
            if (skipped <= 0) {
                if (skipBuffer == null) {
                    skipBuffer = new byte[8192];
                }
                int read = Math.min(8192, remaining);
                if ((skipped = dataStream.read(skipBuffer, 0, read)) == -1) {
                    throw new EOFException(PaintFactory.concat(byteCount, "Reached EOF while skipping ", " bytes."));
                }
            }
            totalSkipped += skipped;
        }
        // position is updated once, after the loop; when EOF is thrown it is left as it was.
        position += totalSkipped;
    }

    @Override
    public final int skipBytes(int n) {
        throw new UnsupportedOperationException("skipBytes is currently unsupported");
    }

    @Override
    public final int read() throws IOException {
        position++;
        return dataStream.read();
    }

    @Override
    public final boolean readBoolean() throws IOException {
        position++;
        return dataStream.readBoolean();
    }

    @Override
    public final byte readByte() throws IOException {
        position++;
        // Reads the raw value so that -1 at the end of the stream becomes EOFException instead of
        // a byte.
        int b = dataStream.read();
        if (b >= 0)
            return (byte) b;
        throw new EOFException();
    }

    @Override
    public final char readChar() throws IOException {
        position += 2;
        return dataStream.readChar();
    }

    @Override
    public final double readDouble() throws IOException {
        // Goes through readLong, so the double follows byteOrder and advances position by 8.
        return Double.longBitsToDouble(readLong());
    }

    @Override
    public final float readFloat() throws IOException {
        // Goes through readInt, so the float follows byteOrder and advances position by 4.
        return Float.intBitsToFloat(readInt());
    }

    @Override
    public final void readFully(byte[] buffer) throws IOException {
        int size = buffer.length;
        position += size;
        dataStream.readFully(buffer);
    }

    @Override
    public final int readInt() throws IOException {
        position += 4;
        int ch1 = dataStream.read();
        int ch2 = dataStream.read();
        int ch3 = dataStream.read();
        int ch4 = dataStream.read();
        // Each successful read is 0 to 255, so a negative OR means at least one read returned -1.
        if ((ch1 | ch2 | ch3 | ch4) < 0) {
            throw new EOFException();
        }
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Example: bytes 01 02 03 04 give 0x04030201 here and 0x01020304 in the big-endian
            // branch.
            return ((ch4 << 24) + (ch3 << 16) + (ch2 << 8) + ch1);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return ((ch1 << 24) + (ch2 << 16) + (ch3 << 8) + ch4);
        } else {
            // ByteOrder has only its two constants, so this is reached only when byteOrder is
            // null; 0 is returned if the call comes back.
            DebugLog.fail(byteOrder, "Invalid byte order: ");
        }

        return 0;
    }

    @Override
    public final String readLine() {
        return null;
    }

    @Override
    public final long readLong() throws IOException {
        position += 8;
        int ch1 = dataStream.read();
        int ch2 = dataStream.read();
        int ch3 = dataStream.read();
        int ch4 = dataStream.read();
        int ch5 = dataStream.read();
        int ch6 = dataStream.read();
        int ch7 = dataStream.read();
        int ch8 = dataStream.read();
        if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
            throw new EOFException();
        }
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // Each byte is cast to long before shifting; an int shift by 32 or more would wrap
            // around instead of widening.
            return (((long) ch8 << 56) + ((long) ch7 << 48) + ((long) ch6 << 40) + ((long) ch5 << 32)
                    + ((long) ch4 << 24) + ((long) ch3 << 16) + ((long) ch2 << 8) + (long) ch1);
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (((long) ch1 << 56) + ((long) ch2 << 48) + ((long) ch3 << 40) + ((long) ch4 << 32)
                    + ((long) ch5 << 24) + ((long) ch6 << 16) + ((long) ch7 << 8) + (long) ch8);
        } else {
            DebugLog.fail(byteOrder, "Invalid byte order: ");
        }

        return 0;
    }

    @Override
    public final short readShort() throws IOException {
        position += 2;
        int ch1 = dataStream.read();
        int ch2 = dataStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            // The cast keeps the low 16 bits, so bytes FF FF give -1 here but 65535 from
            // readUnsignedShort.
            return (short) ((ch2 << 8) + (ch1));
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return (short) ((ch1 << 8) + (ch2));
        } else {
            DebugLog.fail(byteOrder, "Invalid byte order: ");
        }

        return 0;
    }

    @Override
    public final String readUTF() throws IOException {
        position += 2;
        return dataStream.readUTF();
    }

    @Override
    public final int readUnsignedByte() throws IOException {
        position++;
        return dataStream.readUnsignedByte();
    }

    @Override
    public final int readUnsignedShort() throws IOException {
        position += 2;
        int ch1 = dataStream.read();
        int ch2 = dataStream.read();
        if ((ch1 | ch2) < 0) {
            throw new EOFException();
        }
        if (byteOrder == ByteOrder.LITTLE_ENDIAN) {
            return ((ch2 << 8) + (ch1));
        } else if (byteOrder == ByteOrder.BIG_ENDIAN) {
            return ((ch1 << 8) + (ch2));
        } else {
            DebugLog.fail(byteOrder, "Invalid byte order: ");
        }

        return 0;
    }
}
