package unnamed;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;

/**
 * A length-prefixed message `[length][type][data..]`:
 * - Length is one byte if it is below 32, two bytes if below 8192, or three bytes if below 65536; the three-byte
 * form starts with a 0x80 marker byte followed by the big-endian length.
 * - The first byte after the length is always the message type.
 */
public abstract class FramedMessage {
    public final byte[] encodedBytes;
    public final int channel;
    public int version;
    public boolean pinned;
    public WeakReference cacheRef;
    public int position;
    public ByteArrayOutputStream buffer;
    public int expectedSize;
    public int count;

    /**
     * The type byte is counted in the length. Example: 40 data bytes give a 41-byte body, so the
     * two-byte length form is used and encodedBytes is 43 bytes long.
     */
    public FramedMessage(int type, int channel, byte[] messageData) {
        this.channel = channel;
        position = 0;
        version = 1;
        buffer = null;
        expectedSize = 0;
        count = 0;
        byte[] withType = prependByte(type, messageData);
        byte[] data;

        // The 32 limit applies after the type byte is prepended, so at most 30 data bytes fit the
        // single-byte form.
        if (withType.length < 32) {
            // Use a single byte for length
            data = new byte[1 + withType.length];

            data[0] = (byte) withType.length;

            System.arraycopy(withType, 0, data, 1, withType.length);
        } else if (withType.length < 8192) {
            // Use two bytes for length
            data = new byte[2 + withType.length];

            // Only bit 0x40 of the high length byte is kept
            data[0] = (byte) (withType.length >> 8 & 0x40);
            data[1] = (byte) (withType.length & 0xFF);

            System.arraycopy(withType, 0, data, 2, withType.length);
        } else if (withType.length < 65536) {
            // Use three bytes for length
            data = new byte[3 + withType.length];

            data[0] = (byte) (1 << 7); // Marker byte of the three-byte form
            data[1] = (byte) (withType.length >> 8);
            data[2] = (byte) (withType.length & 0xFF);

            System.arraycopy(withType, 0, data, 3, withType.length);
        } else {
            // Bodies of 65536 bytes or more, type byte included, leave encodedBytes null, and
            // callers must handle that.
            data = null;
        }

        encodedBytes = data;
    }

    /**
     * Null data gives a one-byte array holding only the type.
     */
    public byte[] prependByte(int b, byte[] data) {
        if (data != null) {
            byte[] next = new byte[data.length + 1];

            next[0] = (byte) b;
            System.arraycopy(data, 0, next, 1, data.length);

            return next;
        } else {
            return new byte[]{(byte) b};
        }
    }

    public final byte[] getBufferedBytes() {
        // Returns null until exactly expectedSize bytes have been collected, and also when no
        // buffer exists.
        if (buffer != null && buffer.size() == expectedSize) {
            return buffer.toByteArray();
        }

        return null;
    }

    public int getHeaderLength() {
        return 4;
    }

    public int readSecondByte(byte[] data) {
        // Returns the byte as unsigned 0..255, and 0 when the array is too short.
        if (data.length >= 2) {
            return data[1] & 255;
        }

        return 0;
    }

    public int readFirstByte(byte[] data) {
        if (data.length >= 1) {
            return data[0] & 255;
        }

        return 0;
    }
}
