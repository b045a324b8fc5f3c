package unnamed;

/** Shared empty byte array and the byte-string hash over a range. */
public final class ByteArrays {
    public static final byte[] EMPTY = new byte[0];

    private ByteArrays() {
    }

    /** Continues hash over length bytes of bytes from offset: hash * 31 + byte for each. */
    public static int partialHash(int hash, int offset, int length, byte[] bytes) {
        for (int i = offset; i < offset + length; i++) {
            hash = hash * 31 + bytes[i];
        }
        return hash;
    }
}
