/*
 * Holds five strings built at class load from embedded numeric arrays, each by a different byte
 * transform, plus a list of all five in order first to fifth.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

public abstract class TextConstants {
    public static final List allNames;
    public static final String nameFifth;
    public static final String nameFirst;
    public static final String nameSecond;
    public static final String nameThird;
    public static final String nameFourth;

    // Each name is decoded from an encoded array when the class is loaded.
    static {
        // Byte i is a1[i] XOR b1[i]. The loop runs backward, but each index is independent, so the
        // order has no effect.
        final byte[] a1 = new byte[]{8, -118, 119, 20, -61, 87, -64, 35, 65, 105, 46, 114};
        final byte[] b1 = new byte[]{108, -17, 1, 125, -96, 50, -77, 124, 49, 8, 77, 25};
        final byte[] nameFirstArray = new byte[a1.length];
        for (int i = a1.length - 1; i >= 0; i--) {
            nameFirstArray[i] = (byte) (b1[i] ^ a1[i]);
        }
        Charset charset = StandardCharsets.UTF_8;
        nameFirst = new String(nameFirstArray, charset);
        // Each of the 13 bytes applies its own add, subtract or XOR constant to the matching c1
        // entry. Masking with 0xff keeps the low eight bits before the byte cast.
        final int[] c1 = new int[]{106, 26, 100, 114, -95, 104, 81, 50, 25, 110, 80, 36, -42};
        final byte[] nameSecondArray = new byte[13];
        nameSecondArray[0] = (byte) ((c1[0] - 9) & 0xff);
        nameSecondArray[1] = (byte) ((c1[1] + 84) & 0xff);
        nameSecondArray[2] = (byte) ((c1[2] - 3) & 0xff);
        nameSecondArray[3] = (byte) (c1[3] ^ 30);
        nameSecondArray[4] = (byte) ((c1[4] - 40) & 0xff);
        nameSecondArray[5] = (byte) ((c1[5] + 11) & 0xff);
        nameSecondArray[6] = (byte) (c1[6] ^ 56);
        nameSecondArray[7] = (byte) ((c1[7] + 65) & 0xff);
        nameSecondArray[8] = (byte) (c1[8] ^ 70);
        nameSecondArray[9] = (byte) (c1[9] ^ 30);
        nameSecondArray[10] = (byte) ((c1[10] + 17) & 0xff);
        nameSecondArray[11] = (byte) (c1[11] ^ 71);
        nameSecondArray[12] = (byte) ((c1[12] - 107) & 0xff);
        nameSecond = new String(nameSecondArray, charset);
        // Each character is the pair high*137+low. Every high entry is zero, so each char equals
        // the odd-indexed entry.
        final int[] keys = new int[]{0, 112, 0, 114, 0, 111, 0, 95, 0, 117, 0, 112, 0, 103, 0, 114, 0, 97, 0, 100, 0, 101, 0, 95, 0, 49};
        final char[] nameThirdChars = new char[13];
        for (int i1 = 0; i1 < 13; i1++) {
            nameThirdChars[i1] = (char) (keys[i1 * 2] * 137 + keys[i1 * 2 + 1]);
        }
        // Built directly from chars, so no charset is involved.
        nameThird = new String(nameThirdChars);
        final byte[] xorBytes = new byte[]{26, -127, 39, 38, 35, 31, 115, 39, 99, -49, -59, -82, 92};
        final byte[] keyBytes = new byte[13];
        // The XOR key comes from a linear congruential step. Each byte uses the low eight bits of
        // the state, then the state becomes state*1103515245+41937 with int overflow wrapping. The
        // first key byte is therefore 0x6a.
        int xorOffset = 0x676a;
        for (int i2 = 0; i2 < xorBytes.length; i2++) {
            int keyPart = xorOffset & 0xff;
            keyBytes[i2] = (byte) (xorBytes[i2] ^ keyPart);
            xorOffset = (xorOffset * 1103515245) + 41937;
        }
        nameFourth = new String(keyBytes, StandardCharsets.UTF_8);
        final byte[] encodedData = new byte[]{83, -50, 70, 37, -118, 56, 66, -44, 122, 112, 4, 77, 68};
        final byte[] encodedResult = new byte[13];
        // Same scheme with its own seed and constants; the first key byte is 0x23.
        int xorKey2 = 0xb723;
        for (int i3 = 0; i3 < 13; i3++) {
            byte v = encodedData[i3];
            int keyBytesValue = xorKey2 & 0xff;
            encodedResult[i3] = (byte) (v ^ keyBytesValue);
            xorKey2 = (xorKey2 * 69621) + 58173;
        }
        nameFifth = new String(encodedResult, StandardCharsets.UTF_8);
        // Arrays.asList gives a fixed-size list, so add or remove throws
        // UnsupportedOperationException.
        allNames = Arrays.asList(nameFirst, nameSecond, nameThird, nameFourth, nameFifth);
    }
}
