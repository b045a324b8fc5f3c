/*
 * Base64-style encoder over a caller-supplied 64-character alphabet with '=' as padding. It writes
 * whole three-byte groups directly and hands any trailing one or two bytes to the inherited
 * encodeChunk.
 */
package unnamed;

import java.io.IOException;

public final class Base64Encoder extends BaseEncoder {
    public Base64Encoder(String name, String chars) {
        super(new EncodingAlphabet(name, chars.toCharArray()), '=');
        // The length check runs after the alphabet is built because the super call must come
        // first.
        if (chars.length() != 64) {
            ThrowHelper.throwIllegalArgument();
            throw null;
        }
    }

    @Override
    public final void encodeTo(StringBuilder target, byte[] data, int length) throws IOException {
        int len = data.length;
        int off = 0;
        StringUtil.checkPositionIndexes(0, length, len);
        for (int remaining = length; remaining >= 3; remaining -= 3) {
            // Three bytes form a 24-bit value that is split into four 6-bit indices. For example,
            // bytes 0x4D 0x61 0x6E give 0x4D616E, whose groups are 19, 22, 5 and 46.
            int value = (data[off] & 0xFF) << 16 | (data[off + 1] & 0xFF) << 8 | (data[off + 2] & 0xFF);
            EncodingAlphabet alphabet = this.alphabet;
            char[] chars = alphabet.chars;
            char[] chars2 = alphabet.chars;
            target.append(chars[value >>> 18]);
            target.append(chars2[(value >>> 12) & 0x3F]);
            target.append(chars2[(value >>> 6) & 0x3F]);
            target.append(chars2[value & 0x3F]);
            off += 3;
        }
        if (off < length) {
            encodeChunk(target, data, off, length - off);
        }
    }
}
