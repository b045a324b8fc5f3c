package unnamed;

import java.nio.charset.StandardCharsets;

/** Reads fixed-length ASCII text out of a byte array. */
public final class AsciiReader {
    private AsciiReader() {
    }

    /** The length bytes from offset as ASCII text. */
    public static String readAscii(int offset, int length, byte[] data) {
        return new String(data, offset, length, StandardCharsets.US_ASCII);
    }
}
