/*
 * Keeps a window of unread bytes, data[offset, offset + length), that grows at the end through
 * append and shrinks at the front as readLine, readUntil and skip consume it, so a byte stream can
 * be cut into text lines. When the array runs out of room, append first compacts the window to
 * index 0. pendingLf carries a CR that ended one line into the next readLine call, which then
 * drops a leading LF, so CR, LF and CRLF each end exactly one line.
 */
package unnamed;

import java.util.Locale;

public final class ByteLineBuffer {
    public boolean pendingLf;
    public byte[] data;
    public int length;
    public int offset;

    public ByteLineBuffer() {
        this.data = null;
        this.length = 0;
        this.offset = 0;
    }

    public ByteLineBuffer(int capacity) {
        this.data = new byte[capacity];
        this.length = 0;
        this.offset = 0;
    }

    /**
     * Returns false when there is no array, or when the bytes still do not fit after compacting; a
     * count of zero or less stores nothing and returns true. Example: an array of 16, offset 10,
     * length 4 and count 5 needs 19, so compact moves the 4 bytes to index 0, and 4 + 5 then fits.
     */
    public final boolean append(int start, int count, byte[] src) {
        if (this.data == null) {
            return false;
        }
        if (count <= 0) {
            return true;
        }
        if (this.data.length < this.length + this.offset + count) {
            compact();
            if (this.data.length < this.length + this.offset + count) {
                return false;
            }
        }
        System.arraycopy(src, start, this.data, this.offset + this.length, count);
        this.length = this.length + count;
        return true;
    }

    /**
     * append's boolean result is discarded here, so a caller of write cannot tell whether the
     * bytes were stored.
     */
    public final void write(int start, int count, byte[] src) {
        append(start, count, src);
    }

    /** Moves the unread bytes to the start of data, so data[0, length) holds them. */
    public final void ensureArray() {
        compact();
    }

    public final void reset() {
        this.length = 0;
        this.offset = 0;
        this.pendingLf = false;
    }

    /**
     * System.arraycopy copies overlapping ranges within one array correctly, so the window can
     * slide left in place. With no array, only offset is reset.
     */
    public final void compact() {
        if (this.data != null) {
            System.arraycopy(this.data, this.offset, this.data, 0, this.length);
        }
        this.offset = 0;
    }

    /**
     * Consuming maxCount or more bytes empties the window and rewinds offset to 0, which gives
     * append the whole array again.
     */
    public final void skip(int maxCount) {
        if (this.length > maxCount) {
            this.offset += maxCount;
            this.length -= maxCount;
            return;
        }
        this.length = 0;
        this.offset = 0;
    }

    /**
     * Returns null and keeps every byte while the window holds no CR or LF, so the partial line is
     * read on a later call once more bytes are appended.
     */
    public final String readLine() {
        String str;
        if (this.data != null) {
            // The flag is cleared only once a byte is present, so a CR at the very end of the data
            // still takes effect for the LF that arrives next.
            if (this.pendingLf && this.length > 0) {
                this.pendingLf = false;
                if (this.data[this.offset] == 10) {
                    skip(1);
                }
            }
            int start = this.offset;
            while (start < this.offset + this.length && this.data[start] != 13 && this.data[start] != 10) {
                start++;
            }
            if (start >= this.offset + this.length) {
                return null;
            }
            int lineLength = start - this.offset;
            // The String(byte[], int, int) constructor decodes with the platform default charset.
            str = new String(this.data, this.offset, lineLength);
            if (this.data[start] == 13) {
                this.pendingLf = true;
            }
            // The +1 also consumes the terminator byte.
            skip(lineLength + 1);
        } else {
            str = null;
        }
        return str;
    }

    /**
     * Returns the text between one terminator and the next, and leaves the closing terminator in
     * place to open the next field. Example: the window "#ab#" gives lineEnd 3 and lineLength 2,
     * returns "ab", and skip(3) leaves "#". With the window "##", lineLength is 0, so it returns
     * null and skips only one byte. It also returns null while no closing terminator has arrived.
     */
    public final String readUntil(char terminator) {
        int lineEnd = 0;
        String str = null;
        if (this.data != null) {
            while (this.offset < this.length && this.data[this.offset] != terminator) {
                skip(1);
            }
            int start = this.offset + 1;
            while (true) {
                if (start >= this.offset + this.length) {
                    return null;
                }
                if (this.data[start] == terminator) {
                    lineEnd = start - this.offset;
                    break;
                }
                start++;
            }
            int lineLength = lineEnd - 1;
            if (lineLength > 0) {
                str = new String(this.data, this.offset + 1, lineLength);
            }
            skip(lineLength > 0 ? lineEnd : 1);
        }
        return str;
    }

    /**
     * Adopts the caller's array as the store and marks data[0, length) as unread.
     */
    public final void wrap(int length, byte[] data) {
        reset();
        this.data = data;
        this.length = length;
    }

    /**
     * Marks the first length bytes already in the array as unread, for when bytes were written
     * into data directly.
     */
    public final void resetWithLength(int length) {
        reset();
        this.length = length;
    }

    /**
     * Bytes below 32 print as \xNN. Bytes of 0x80 and above are negative as Java bytes, so they
     * also take this form, and Formatter prints them as two hex digits.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = this.offset; i < this.offset + this.length; i++) {
            if (this.data[i] < 32) {
                sb.append(String.format("\\x%02X", this.data[i]));
            } else {
                sb.append(String.format("%c", this.data[i]));
            }
        }
        StringBuilder sb2 = new StringBuilder();
        Locale defaultLocale = Locale.US;
        sb2.append("offset=" + this.offset + " length=" + this.length + " array=");
        sb2.append(sb.toString());
        return sb2.toString();
    }
}
