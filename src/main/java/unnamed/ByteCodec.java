package unnamed;

/**
 * Big-endian reads and writes of integers inside device packets.
 */
public final class ByteCodec {
    /** The 4-byte id at offset. */
    public static int readId(int offset, byte[] b) {
        return readInt(offset, b);
    }

    public static int readInt(int offset, byte[] b) {
        return (b[offset] & 0xFF) << 24 | (b[offset + 1] & 0xFF) << 16 | (b[offset + 2] & 0xFF) << 8 | (b[offset + 3] & 0xFF);
    }

    /** Unsigned, so 0xFFFF (the "no value" marker) reads as 65535. */
    public static int readShort(int offset, byte[] b) {
        return (b[offset] & 0xFF) << 8 | (b[offset + 1] & 0xFF);
    }

    public static void writeShort(int offset, int value, byte[] b) {
        b[offset] = (byte) (value >> 8);
        b[offset + 1] = (byte) value;
    }

    /** Writes the low length bytes of value at offset, most significant first. */
    public static void writeField(int value, byte[] b, int offset, int length) {
        for (int i = length - 1; i >= 0; i--) {
            b[offset + i] = (byte) value;
            value >>= 8;
        }
    }
}
