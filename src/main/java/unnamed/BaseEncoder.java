package unnamed;

import java.io.IOException;

/**
 * Encodes bytes as characters of an alphabet, bitsPerChar bits a character, padding the last
 * chunk with paddingChar when it is not null.
 */
public abstract class BaseEncoder {
    public final EncodingAlphabet alphabet;
    public final Character paddingChar;

    public BaseEncoder(EncodingAlphabet alphabet, Character paddingChar) {
        this.alphabet = alphabet;
        this.paddingChar = paddingChar;
    }

    /** Appends the first length bytes of data, encoded, to target. */
    public void encodeTo(StringBuilder target, byte[] data, int length) throws IOException {
        StringUtil.checkPositionIndexes(0, length, data.length);
        for (int i = 0; i < length; i += alphabet.bytesPerChunk) {
            encodeChunk(target, data, i, Math.min(alphabet.bytesPerChunk, length - i));
        }
    }

    /**
     * Appends one chunk of at most bytesPerChunk bytes: its bits read from the top, bitsPerChar at
     * a time, then padding up to charsPerChunk characters.
     */
    public void encodeChunk(StringBuilder target, byte[] data, int off, int len) throws IOException {
        StringUtil.checkPositionIndexes(off, off + len, data.length);
        long bits = 0;
        for (int i = 0; i < len; i++) {
            bits = (bits | (data[off + i] & 0xFF)) << 8;
        }
        int bitOffset = (len + 1) * 8 - alphabet.bitsPerChar;
        int written = 0;
        while (written < len * 8) {
            int index = (int) (bits >>> (bitOffset - written)) & alphabet.mask;
            target.append(alphabet.chars[index]);
            written += alphabet.bitsPerChar;
        }
        if (paddingChar != null) {
            while (written < alphabet.bytesPerChunk * 8) {
                target.append(paddingChar.charValue());
                written += alphabet.bitsPerChar;
            }
        }
    }
}
