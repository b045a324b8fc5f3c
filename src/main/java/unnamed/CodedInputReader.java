/*
 * Reads protobuf-style wire data from a slice of a byte array. nextField decodes each tag into a
 * field number and wire type, then the caller reads the value with the matching method or skips
 * it. position advances through the slice up to limit. readMessage returns a new reader over a
 * length-delimited sub-range and moves this one past it. The typed readers check the wire type
 * from the last tag, so nextField must come before each value.
 */
package unnamed;

import java.io.IOException;

public final class CodedInputReader {
    public final int limit;
    public int position;
    public int wireType;
    public int fieldNumber;
    public final byte[] buffer;

    public CodedInputReader(int position, int length, byte[] buffer) {
        this.buffer = buffer;
        this.position = position;
        // limit is an absolute index into buffer, one past the slice's last byte.
        this.limit = position + length;
    }

    public CodedInputReader(int reserved, int limit, int position, int fieldNumber, int wireType, byte[] buffer) {
        this.limit = limit;
        this.position = position;
        this.fieldNumber = fieldNumber;
        this.wireType = wireType;
        this.buffer = buffer;
    }

    public void checkAvailable(int i) {
        // Reaching limit exactly is allowed: with position 10 and limit 14, a 4-byte check passes.
        if (this.position + i <= this.limit) {
            return;
        }
        DebugLog.fail("Read past end of message");
    }

    public void checkWireType(int i) throws IOException {
        if (this.wireType != i) {
            StringBuilder sb = new StringBuilder(73);
            sb.append("Expected wire type ");
            sb.append(i);
            sb.append(" but got ");
            sb.append(this.wireType);
            sb.append(" for field ");
            sb.append(this.fieldNumber);
            throw new IOException(sb.toString());
        }
    }

    public boolean nextField() {
        if (this.position >= this.limit) {
            return false;
        }
        long tag = readVarint();
        // The low three bits of the tag are the wire type and the rest is the field number; tag
        // 0x12 gives field 2, wire type 2.
        this.fieldNumber = (int) (tag >>> 3);
        this.wireType = (int) (tag & 7);
        return true;
    }

    public double readDouble() throws IOException {
        checkWireType(1);
        int pos = this.position;
        byte[] bytes = this.buffer;
        // Little-endian 64-bit value.
        long bits = (((long) bytes[pos + 7]) & 255) << 56;
        bits |= (((long) bytes[pos + 6]) & 255) << 48;
        bits |= (((long) bytes[pos + 5]) & 255) << 40;
        bits |= (((long) bytes[pos + 4]) & 255) << 32;
        bits |= (((long) bytes[pos + 3]) & 255) << 24;
        bits |= (((long) bytes[pos + 2]) & 255) << 16;
        bits |= (((long) bytes[pos + 1]) & 255) << 8;
        bits |= ((long) bytes[pos]) & 255;
        this.position = pos + 8;
        return Double.longBitsToDouble(bits);
    }

    public float readFloat() throws IOException {
        checkWireType(5);
        int pos = this.position;
        byte[] bytes = this.buffer;
        // The four bytes are assembled little-endian, lowest byte first, the same byte order
        // readDouble uses for eight bytes.
        this.position = pos + 4;
        return Float.intBitsToFloat(((bytes[pos + 3] & 255) << 24) | ((bytes[pos + 2] & 255) << 16) | ((bytes[pos + 1] & 255) << 8) | (bytes[pos] & 255));
    }

    public long readVarint() {
        long result = 0;
        int shift = 0;
        do {
            if (this.position >= this.limit) {
                DebugLog.fail("Truncated varint");
                return 0;
            }
            byte b = this.buffer[this.position];
            this.position++;
            // Each byte adds its low seven bits, lowest group first, and a set high bit means
            // another byte follows; bytes 0xAC 0x02 give 0x2C plus 2 shifted by 7, which is 300.
            result |= ((long) (b & 127)) << shift;
            if ((b & 128) == 0) {
                return result;
            }
            shift += 7;
        } while (shift < 64);
        DebugLog.fail("Varint too long");
        return 0;
    }

    public void skipField() {
        // Skips by wire type: 0 skips a varint, 1 skips eight bytes, 2 skips a varint length and
        // then that many bytes, and 5 skips four bytes. Any other type, including the group types
        // 3 and 4, is reported as unknown and nothing is skipped.
        switch (this.wireType) {
            case 0:
                readVarint();
                return;
            case 1:
                checkAvailable(8);
                this.position += 8;
                return;
            case 2:
                int length = (int) readVarint();
                checkAvailable(length);
                this.position += length;
                return;
            case 5:
                checkAvailable(4);
                this.position += 4;
                return;
            default:
                DebugLog.failWithValue("Unknown wire type: ", this.wireType);
                return;
        }
    }

    public CodedInputReader readMessage() throws IOException {
        checkWireType(2);
        int length = (int) readVarint();
        // The child shares buffer and starts at the current position, so it sees only the embedded
        // bytes while this reader jumps past them.
        checkAvailable(length);
        int pos = this.position;
        CodedInputReader codedInputReader = new CodedInputReader(pos, length, this.buffer);
        this.position = pos + length;
        return codedInputReader;
    }
}
