/*
 * Decodes integers and floating-point values from byte arrays. Most readers go through readValue,
 * which assembles little-endian bytes into a long and may sign-extend it; the narrower readers
 * cast or reinterpret that result. The big-endian 16-bit readers assemble their two bytes
 * themselves.
 */
package unnamed;

/** Reads numbers from byte arrays, little-endian unless the name says big-endian. */
public final class ByteUtils {
    /** length bytes (at most 8) from offset, little-endian; signed extends the top bit. */
    public static long readValue(byte[] data, int offset, int length, boolean signed) {
        long value = 0;
        // Walks from the highest-addressed byte down, so the byte at offset lands in the low eight
        // bits; bytes 0x34, 0x12 give 0x1234.
        for (int i = length - 1; i >= 0; i--) {
            value = (value << 8) | (data[offset + i] & 0xFF);
        }
        if (signed && length < 8) {
            // Moving the top read byte up to bit 63 and shifting back arithmetically copies its
            // sign bit; for length 2 and 0xFFFF the shift is 48 and the result is -1.
            int shift = 64 - 8 * length;
            value = (value << shift) >> shift;
        }
        return value;
    }

    public static int readInt(byte[] data, int offset, int length, boolean signed) {
        return (int) readValue(data, offset, length, signed);
    }

    public static int readInt(int offset, byte[] data) {
        return (int) readValue(data, offset, 4, true);
    }

    public static int readInt32(int offset, byte[] data) {
        return readInt(offset, data);
    }

    public static int readInt32LE(int offset, byte[] data) {
        return readInt(offset, data);
    }

    public static int readShort(int offset, byte[] data) {
        return (int) readValue(data, offset, 2, true);
    }

    public static int readUnsignedShort(int offset, byte[] data) {
        return (int) readValue(data, offset, 2, false);
    }

    public static int readUInt16(int offset, byte[] data) {
        return readUnsignedShort(offset, data);
    }

    public static int readUInt16LE(int offset, byte[] data) {
        return readUnsignedShort(offset, data);
    }

    public static int readUInt16BE(int offset, byte[] data) {
        return (data[offset] & 0xFF) << 8 | (data[offset + 1] & 0xFF);
    }

    public static int readUInt16BigEndian(int offset, byte[] data) {
        return readUInt16BE(offset, data);
    }

    public static float readFloat(int offset, byte[] data) {
        return Float.intBitsToFloat(readInt(offset, data));
    }

    public static double readDouble(int offset, byte[] data) {
        // Eight bytes fill the whole long, so passing signed as true would change nothing here.
        return Double.longBitsToDouble(readValue(data, offset, 8, false));
    }
}
