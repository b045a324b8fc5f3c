package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Reads big-endian (and some little-endian) values from a byte array. Bytes from position up to
 * limit are readable; reads move position forward.
 */
public class AtomReader {
    public static final byte[] EMPTY = new byte[0];

    public byte[] data;
    public int position;
    public int limit;

    public AtomReader() {
        this.data = new byte[0];
    }

    public AtomReader(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public AtomReader(byte[] data) {
        this.data = data;
        this.limit = data.length;
    }

    public AtomReader(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
    }

    /** Makes limit readable bytes available from position 0, growing data when it is too small. */
    public final void reset(int limit) {
        reset(capacity() < limit ? new byte[limit] : this.data, limit);
    }

    /** Makes limit bytes of data readable from position 0. */
    public final void setData(int limit, byte[] data) {
        reset(data, limit);
    }

    public final void reset(byte[] data) {
        reset(data, data.length);
    }

    public final void reset(byte[] data, int limit) {
        this.data = data;
        this.limit = limit;
        this.position = 0;
    }

    /** Grows data to at least limit bytes, keeping its content. */
    public final void ensureCapacity(int limit) {
        if (limit > capacity()) {
            this.data = Arrays.copyOf(this.data, limit);
        }
    }

    public final int bytesLeft() {
        return this.limit - this.position;
    }

    public final int capacity() {
        return this.data.length;
    }

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        Preconditions2.checkArgument(position >= 0 && position <= this.limit);
        this.position = position;
    }

    public final void setLimit(int limit) {
        Preconditions2.checkArgument(limit >= 0 && limit <= this.data.length);
        this.limit = limit;
    }

    public final void skipBytes(int count) {
        setPosition(this.position + count);
    }

    public final void readBytes(byte[] buffer, int offset, int length) {
        System.arraycopy(this.data, this.position, buffer, offset, length);
        this.position += length;
    }

    /** Copies length bytes into buffer from offset; the argument order of the section readers. */
    public final void readBytes(int offset, int length, byte[] buffer) {
        readBytes(buffer, offset, length);
    }

    /** Fills the reader's bit buffer with the next length bytes. */
    public final void readBytes(BitReader bitReader, int length) {
        readBytes(bitReader.data, 0, length);
        bitReader.setPosition(0);
    }

    public final int peekUnsignedByte() {
        return this.data[this.position] & 0xFF;
    }

    public final int readUnsignedByte() {
        return this.data[this.position++] & 0xFF;
    }

    public final int readUnsignedShort() {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final int readLittleEndianUnsignedShort() {
        return readUnsignedByte() | (readUnsignedByte() << 8);
    }

    public final short readShort() {
        return (short) readUnsignedShort();
    }

    public final int readInt24() {
        return ((readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8)) >> 8;
    }

    public final int readUnsignedInt24() {
        return (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final long readUnsignedInt() {
        return ((long) readUnsignedByte() << 24) | ((long) readUnsignedByte() << 16)
                | ((long) readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final long readUnsignedIntToLong() {
        return readUnsignedInt();
    }

    public final long readLittleEndianUnsignedInt() {
        return readUnsignedByte() | ((long) readUnsignedByte() << 8)
                | ((long) readUnsignedByte() << 16) | ((long) readUnsignedByte() << 24);
    }

    public final int readInt() {
        return (readUnsignedByte() << 24) | (readUnsignedByte() << 16) | (readUnsignedByte() << 8) | readUnsignedByte();
    }

    public final int readLittleEndianInt() {
        return readUnsignedByte() | (readUnsignedByte() << 8) | (readUnsignedByte() << 16) | (readUnsignedByte() << 24);
    }

    public final long readLong() {
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    public final long readLittleEndianLong() {
        return (readLittleEndianUnsignedInt()) | (readLittleEndianUnsignedInt() << 32);
    }

    /** Reads an unsigned int that must fit in a signed int. */
    public final int readUnsignedIntToInt() {
        int result = readInt();
        if (result < 0) {
            throw new IllegalStateException("Top bit not zero: " + result);
        }
        return result;
    }

    public final long readUnsignedLongToLong() {
        long result = readLong();
        if (result < 0) {
            throw new IllegalStateException("Top bit not zero: " + result);
        }
        return result;
    }

    /** Reads four bytes of which only the low seven bits count, as in ID3 tag sizes. */
    public final int readSynchSafeInt() {
        return (readUnsignedByte() << 21) | (readUnsignedByte() << 14) | (readUnsignedByte() << 7) | readUnsignedByte();
    }

    /** Reads a UTF-8 coded value of up to seven bytes, as FLAC frame numbers are written. */
    public final long readUtf8Long() {
        int length = 0;
        long value = this.data[this.position];
        for (int j = 7; j >= 0; j--) {
            if ((value & (1 << j)) == 0) {
                if (j < 6) {
                    value &= (1 << j) - 1;
                    length = 7 - j;
                } else if (j == 7) {
                    length = 1;
                }
                break;
            }
        }
        if (length == 0) {
            throw new NumberFormatException("Invalid UTF-8 sequence first byte: " + value);
        }
        for (int i = 1; i < length; i++) {
            int x = this.data[this.position + i];
            if ((x & 0xC0) != 0x80) {
                throw new NumberFormatException("Invalid UTF-8 sequence continuation byte: " + value);
            }
            value = (value << 6) | (x & 0x3F);
        }
        this.position += length;
        return value;
    }

    public final String readString(int length) {
        return readString(length, StandardCharsets.UTF_8);
    }

    public final String readString(int length, Charset charset) {
        String result = new String(this.data, this.position, length, charset);
        this.position += length;
        return result;
    }

    /** Reads length bytes and drops a trailing NUL. */
    public final String readNullTerminatedString(int length) {
        if (length == 0) {
            return "";
        }
        int stringLength = length;
        if (this.data[this.position + length - 1] == 0) {
            stringLength--;
        }
        String result = new String(this.data, this.position, stringLength, StandardCharsets.UTF_8);
        this.position += length;
        return result;
    }

    /** Reads up to the next NUL or the limit, and skips the NUL; null when nothing is left. */
    public final String readNullTerminatedString() {
        if (bytesLeft() == 0) {
            return null;
        }
        int end = this.position;
        while (end < this.limit && this.data[end] != 0) {
            end++;
        }
        String result = new String(this.data, this.position, end - this.position, StandardCharsets.UTF_8);
        this.position = end < this.limit ? end + 1 : end;
        return result;
    }

    /** Reads one line ended by \n, \r or \r\n, without its ending; null when nothing is left. */
    public final String readLine() {
        if (bytesLeft() == 0) {
            return null;
        }
        int end = this.position;
        while (end < this.limit && this.data[end] != '\n' && this.data[end] != '\r') {
            end++;
        }
        String line = new String(this.data, this.position, end - this.position, StandardCharsets.UTF_8);
        this.position = end;
        if (this.position < this.limit && this.data[this.position] == '\r') {
            this.position++;
        }
        if (this.position < this.limit && this.data[this.position] == '\n') {
            this.position++;
        }
        return line;
    }
}
