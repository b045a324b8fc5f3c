package unnamed;

/** Little-endian numbers in byte arrays. */
public final class BinaryUtil {
    /** length bytes (at most 8) from offset; signed extends the top bit. */
    public static long readNumber(byte[] data, int offset, int length, boolean signed) {
        return ByteUtils.readValue(data, offset, length, signed);
    }

    public static int readInt(int offset, byte[] data) {
        return (int) readNumber(data, offset, 4, true);
    }

    public static long readLong(int offset, byte[] data) {
        return readNumber(data, offset, 8, true);
    }

    public static int readShort(int offset, byte[] data) {
        return (int) readNumber(data, offset, 2, true);
    }
}
