package unnamed;

/** Reads numbers from byte arrays and turns stored thousandths into units. */
public final class ByteReader {
    /** length bytes (at most 8) from offset as an unsigned number, big-endian unless littleEndian. */
    public static long readUnsigned(byte[] data, int offset, int length, boolean littleEndian) {
        long value = 0;
        for (int i = 0; i < length; i++) {
            int b = data[littleEndian ? offset + length - 1 - i : offset + i] & 0xff;
            value = (value << 8) | b;
        }
        return value;
    }

    public static long readLong(int offset, byte[] data) {
        return readUnsigned(data, offset, 8, false);
    }

    public static int readInt(int offset, byte[] data) {
        return (int) readUnsigned(data, offset, 4, false);
    }

    /** Thousandths to units; Long.MAX_VALUE (no value) gives NaN. */
    public static double toDouble(long thousandths) {
        return thousandths == Long.MAX_VALUE ? Double.NaN : thousandths / 1000.0;
    }

    /** Milliseconds to seconds; Long.MAX_VALUE (no time) gives NaN. */
    public static double toElapsed(long millis) {
        return toDouble(millis);
    }
}
