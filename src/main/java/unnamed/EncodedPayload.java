/*
 * The constructor refuses null for either field; equals and hashCode compare the bytes by content,
 * not by array identity.
 */
package unnamed;

import java.util.Arrays;

/** An event's payload bytes and the encoding they are in. */
public final class EncodedPayload {
    public final PayloadEncoding encoding;
    public final byte[] bytes;

    public EncodedPayload(PayloadEncoding encoding, byte[] bytes) {
        if (encoding == null) {
            throw new NullPointerException("encoding is null");
        }
        if (bytes == null) {
            throw new NullPointerException("bytes is null");
        }
        this.encoding = encoding;
        this.bytes = bytes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncodedPayload)) {
            return false;
        }
        EncodedPayload other = (EncodedPayload) obj;
        return this.encoding.equals(other.encoding) && Arrays.equals(this.bytes, other.bytes);
    }

    @Override
    public final int hashCode() {
        // Mixes the encoding's hash with Arrays.hashCode of the bytes using the constant 1000003;
        // this matches the Arrays.equals in equals, so equal payloads hash alike.
        return ((this.encoding.hashCode() ^ 1000003) * 1000003) ^ Arrays.hashCode(this.bytes);
    }
}
