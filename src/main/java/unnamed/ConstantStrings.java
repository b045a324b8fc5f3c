/*
 * Rebuilds two strings from numeric tables in a static initializer and keeps neither, so loading
 * the class only spends time on the decoding.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class ConstantStrings {
    // Decodes two strings when the class is loaded; the results are not kept.
    static {
        int[] encoded = {0, 99, 0, 111, 0, 109, 0, 46, 0, 97, 0, 110, 0, 100, 0, 114, 0, 111, 0, 105, 0, 100, 0, 46, 0, 118,
                0, 101, 0, 110, 0, 100, 0, 105, 0, 110, 0, 103, 0, 46, 0, 108, 0, 105, 0, 99, 0, 101, 0, 110, 0, 115, 0,
                105, 0, 110, 0, 103, 0, 46, 0, 73, 0, 76, 0, 105, 0, 99, 0, 101, 0, 110, 0, 115, 0, 105, 0, 110, 0, 103,
                0, 83, 0, 101, 0, 114, 0, 118, 0, 105, 0, 99, 0, 101};
        // The output holds 47 chars because the table has 94 entries, which are read as 47 pairs.
        char[] chars = new char[47];

        // Walks the pairs from last to first, and each char is the pair's first value times 223
        // plus its second. A pair of 0 and a value under 223 therefore yields that value
        // unchanged.
        for(int index = 46; index >= 0; index--)
        {
            int pos = index * 2;
            chars[index] = (char)(encoded[pos] * 223 + encoded[pos + 1]);
        }

        new String(chars);
        // Each of the 19 bytes is restored by its own addition, subtraction or XOR. The & 255
        // keeps each result in range before the cast back to byte.
        byte[] bytes = new byte[]{-16, 117, -128, 79, -27, -52, 10, -24, -65, -15, 44, -41, 25, 125, -29, 98, -112, 124, 95};
        bytes[0] = (byte)((int)bytes[0] + 115 & 255);
        bytes[1] = (byte)((int)bytes[1] - 6 & 255);
        bytes[2] = (byte)((int)bytes[2] - 19 & 255);
        bytes[3] = (byte)((int)bytes[3] - 33 & 255);
        bytes[4] = (byte)((int)bytes[4] + 124 & 255);
        bytes[5] = (byte)((int)bytes[5] - 94 & 255);
        bytes[6] = (byte)((int)bytes[6] + 90 & 255);
        bytes[7] = (byte)((int)bytes[7] - 118 & 255);
        bytes[8] = (byte)((int)bytes[8] - 80 & 255);
        bytes[9] = (byte)((int)bytes[9] + 120 & 255);
        bytes[10] = (byte)((int)bytes[10] ^ 72);
        bytes[11] = (byte)((int)bytes[11] + 87 & 255);
        bytes[12] = (byte)((int)bytes[12] ^ 111);
        bytes[13] = (byte)((int)bytes[13] - 24 & 255);
        bytes[14] = (byte)((int)bytes[14] - 117 & 255);
        bytes[15] = (byte)((int)bytes[15] ^ 6);
        bytes[16] = (byte)((int)bytes[16] - 39 & 255);
        bytes[17] = (byte)((int)bytes[17] - 14 & 255);
        bytes[18] = (byte)((int)bytes[18] + 8 & 255);
        // The String(byte[], Charset) constructor replaces malformed UTF-8 sequences instead of
        // throwing.
        new String(bytes, StandardCharsets.UTF_8);
    }
}
