/*
 * Builds and reads a little-endian record stream in a fixed byte array: a 17-byte header, then
 * tagged records, each made of one length byte, a 4-byte tag, a 1-byte type and the value. Writers
 * append at size through putByte and putInt, which move size past what they wrote, so the fields
 * of each record land back to back. Readers walk the records with nextRecord, starting at offset
 * 17, and match them with readTag and readType. They return a MAX_VALUE or NaN sentinel when
 * nothing matches.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BinaryRecordBuffer {
    public final byte[] data;
    public final ByteBuffer buffer;
    /**
     * End of the written data: writes append here and readers stop before it. A write that would
     * not fit in data is dropped and does not move it.
     */
    public int size;

    public final void writeBlob(int tag, int position, int size, byte[] value) {
        // Payloads over 250 bytes are skipped entirely. The length byte counts the tag, the type
        // byte and the payload, so 10 bytes of payload give a length of 15.
        if (size <= 250) {
            putByte(this.size, (byte) (size + 5));
            putInt(this.size, tag);
            putByte(this.size, (byte) 4);
            int index = this.size;

            if (index + size < data.length) {
                System.arraycopy(value, position, data, index, size);
                this.size = Math.max(this.size, index + size);
            }
        }
    }

    public final void writeDouble(double value, int tag) {
        // A length of 13 covers the tag, the type byte 3 and the eight bytes of the double.
        putByte(size, (byte) 13);
        putInt(size, tag);
        putByte(size, (byte) 3);
        int position = size;

        if (position + 8 < data.length) {
            buffer.putDouble(position, value);
            size = Math.max(size, position + 8);
        }
    }

    public final void writeFixedDouble(double value, int tag) {
        putByte(size, (byte) 9);
        putInt(size, tag);
        putByte(size, (byte) 0);

        // NaN maps to the same MAX_VALUE sentinel that writeNullInt uses. Otherwise 2.5 is stored
        // as 2500 under type 0, so readInt returns it as an int.
        if (Double.isNaN(value)) {
            putInt(size, Integer.MAX_VALUE);
        } else {
            // Stored as an integer count of thousandths
            putInt(size, (int) Math.round(value * 1000.0D));
        }
    }

    public final void writeNullInt(int tag) {
        // A null int is stored as the value readInt returns for a missing tag, so the two read the
        // same.
        this.writeInt(tag, Integer.MAX_VALUE);
    }

    /**
     * Writes a ten-byte record of length 9, tag, type 0 and the value; the first parameter is the
     * tag.
     */
    public final void writeInt(int index, int value) {
        putByte(size, (byte) 9);
        putInt(size, index);
        putByte(size, (byte) 0);
        putInt(size, value);
    }

    public final void writeNullLong(int tag) {
        // A null long is stored as the value readLong returns for a missing tag, so the two read
        // the same.
        this.writeLong(tag, Long.MAX_VALUE);
    }

    public final void writeLong(int tag, long value) {
        putByte(size, (byte) 13);
        putInt(size, tag);
        putByte(size, (byte) 1);
        int position = size;

        if (position + 8 < data.length) {
            buffer.putLong(position, value);
            size = Math.max(size, position + 8);
        }
    }

    public final void writePair(int x, int y) {
        // Always written under tag 3 with type 2, storing x and then y in one 13-byte record.
        putByte(size, (byte) 13);
        putInt(size, 3);
        putByte(size, (byte) 2);
        putInt(size, x);
        putInt(size, y);
    }

    public final double readDouble(int tag) {
        int current = 0;

        for (current = nextRecord(current); current != Integer.MAX_VALUE; current = nextRecord(current)) {
            if (readTag(current) == tag && readType(current) == 3) {
                if (readType(current) == 0) {
                    return AnnotatedBase.fromFixed(buffer.getInt(current + 6));
                }

                return buffer.getDouble(current + 6);
            }
        }

        return Double.NaN;
    }

    public final int readInt(int index) {
        int current = 0;

        // Scans linearly from the first record, and the first type-0 record with a matching tag
        // wins. Integer.MAX_VALUE means not found.
        for (current = this.nextRecord(current); current != Integer.MAX_VALUE; current = this.nextRecord(current)) {
            if (this.readTag(current) == index && this.readType(current) == 0) {
                return this.buffer.getInt(current + 6);
            }
        }

        return Integer.MAX_VALUE;
    }

    public final long readLong(int tag) {
        int current = 0;

        for (current = nextRecord(current); current != Integer.MAX_VALUE; current = this.nextRecord(current)) {
            if (this.readTag(current) == tag && this.readType(current) == 1) {
                return this.buffer.getLong(current + 6);
            }
        }

        return Long.MAX_VALUE;
    }

    public final byte[] readBlob(int position) {
        int length;

        // position must point at a record's length byte. The payload starts six bytes on, and its
        // length is the record length minus the five tag and type bytes. An empty array comes back
        // when the record would end past size.
        if (size > position && size > position + (length = buffer.get(position))) {
            byte[] out = new byte[length -= 5];
            System.arraycopy(data, position + 6, out, 0, length);
            return out;
        } else {
            return new byte[0];
        }
    }

    public final int nextRecord(int current) {
        boolean flag = false;

        // An offset of 0 means start, so the first record is at 17, just past the header;
        // otherwise the walk skips the length byte plus the length.
        if (current == 0) {
            current = 17;
        } else if (current < this.size) {
            current += data[current] + 1;
        } else {
            current = Integer.MAX_VALUE;
        }

        // A record is returned only when its last byte lies before size. With size 27 and a
        // length-9 int record at 17, the first call returns 17 (17+9<27), and the next call
        // reaches 27, which ends the walk with MAX_VALUE.
        if (current < size && data[current] + current < size) {
            flag = true;
        }

        if (!flag) {
            current = Integer.MAX_VALUE;
        }

        return current;
    }

    public final int readTag(int recordOffset) {
        // The tag sits right after the length byte; the type is at offset 5 and values start at
        // offset 6.
        return buffer.getInt(recordOffset + 1);
    }

    public final int readType(int recordOffset) {
        return buffer.get(recordOffset + 5);
    }

    public final void putByte(int index, byte value) {
        // Writes that would reach the last array byte or beyond are dropped. size only grows, so
        // overwriting existing data never shrinks it.
        if (index + 1 < data.length) {
            buffer.put(index, value);
            size = Math.max(size, index + 1);
        }
    }

    public final void putInt(int index, int value) {
        if (index + 4 < data.length) {
            buffer.putInt(index, value);
            size = Math.max(size, index + 4);
        }
    }

    public final void setVersion(int value) {
        // The header holds three MAX_VALUE ints at 0, 4 and 8, the version int at 12 and a flag
        // byte at 16.
        putInt(12, value);
    }

    public final void markComplete() {
        // Sets bit 0 of the header flag byte and keeps its other bits.
        putByte(16, (byte) ((buffer.get(16) | 1) & 255));
    }

    public BinaryRecordBuffer(byte[] b) {
        this.data = b;
        // Wrapping existing bytes treats the whole array as written, so readers scan all of it.
        this.size = b.length;
        this.buffer = ByteBuffer.wrap(this.data).order(ByteOrder.LITTLE_ENDIAN);
    }

    public BinaryRecordBuffer() {
        this.data = new byte[2048];
        // A new buffer holds only the 17-byte header, so the first record is appended at 17.
        this.size = 17;
        this.buffer = ByteBuffer.wrap(this.data).order(ByteOrder.LITTLE_ENDIAN);
        this.putByte(16, (byte) 0);
        this.putInt(0, Integer.MAX_VALUE);
        this.putInt(4, Integer.MAX_VALUE);
        this.putInt(8, Integer.MAX_VALUE);
        this.setVersion(0);
    }
}
