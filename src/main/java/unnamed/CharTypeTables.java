/*
 * Builds a set of shared lookup tables once, in the static initializer. Most are 256 entries
 * indexed by character or byte code: hex digit characters and bytes, hex digit values, UTF-8
 * lead-byte lengths, identifier and comment flags, and escape codes. The tables are public static
 * arrays, so a write by any caller is seen by every user, while the hex getters hand out clones
 * instead. getCustomEscapes derives per-content-type variants of escapeChars and caches them in
 * ColorCache.instance.table.
 */
package unnamed;

import java.util.Arrays;

public abstract class CharTypeTables {
    public static final char[] hexUpperChars;
    public static final char[] hexLowerChars;
    public static final byte[] hexUpperBytes;
    public static final byte[] hexLowerBytes;
    public static final int[] utf8Lengths;
    public static final int[] identifierFlags;
    public static final int[] identifierFlagsNoSpace;
    public static final int[] commentFlags;
    public static final int[] escapeFlags;
    public static final int[] escapeChars;
    public static final int[] hexValues;

    /**
     * Returns a fresh clone, so the caller may change the 16 digit bytes without affecting
     * hexUpperBytes or hexLowerBytes.
     */
    public static byte[] getHexBytes(boolean uppercase) {
        return uppercase ? hexUpperBytes.clone() : hexLowerBytes.clone();
    }

    /**
     * Same cloning as getHexBytes, applied to the char tables.
     */
    public static char[] getHexChars(boolean uppercase) {
        return uppercase ? hexUpperChars.clone() : hexLowerChars.clone();
    }

    /**
     * For code 34 it returns the shared escapeChars array itself, not a copy. For any other code
     * it builds, once, a 128-entry copy of escapeChars in which entry contentType is forced to -1
     * when it was 0. Example: code 39 holds 0 in escapeChars, so its copy gets -1 there, while
     * code 92 already holds 92 and keeps it. contentType indexes that copy, so it must be below
     * 128.
     */
    public static int[] getCustomEscapes(int contentType) {
        int[] customEscapes;
        int[] standardEscapes = escapeChars;
        if (contentType == 34) {
            return standardEscapes;
        }
        ColorCache cache = ColorCache.instance;
        int[][] escapeCache = cache.table;
        customEscapes = escapeCache[contentType];
        // Cache miss: build and store the variant, so later calls for the same contentType return
        // that same array.
        if (customEscapes == null) {
            customEscapes = Arrays.copyOf(standardEscapes, 128);
            if (customEscapes[contentType] == 0) {
                customEscapes[contentType] = -1;
            }
            escapeCache[contentType] = customEscapes;
        }
        return customEscapes;
    }

    static {
        // Hex digit tables in both cases; the byte tables hold the same 16 characters as single
        // bytes.
        char[] chars = "0123456789ABCDEF".toCharArray();
        hexUpperChars = chars;

        chars = "0123456789abcdef".toCharArray();
        hexLowerChars = chars;

        byte[] bytes = new byte[hexUpperChars.length];
        int length = hexUpperChars.length;
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) hexUpperChars[i];
        }
        hexUpperBytes = bytes;

        bytes = new byte[hexLowerChars.length];
        length = hexLowerChars.length;
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) hexLowerChars[i];
        }
        hexLowerBytes = bytes;

        // escapeFlags: codes 0 to 31 get -1, codes 34 and 92 get 1, and every other entry stays 0.
        int[] table = new int[256];

        for (int i = 0; i < 32; i++) {
            table[i] = -1;
        }

        table[34] = 1;
        table[92] = 1;
        escapeFlags = table;

        // Sub-tables based on prototype
        int[] prototype = escapeFlags;
        int length2 = prototype.length;

        // utf8Lengths starts as a copy of escapeFlags, so its lower half keeps those flags; only
        // its upper half receives lengths.
        int[] newTable = new int[length2];
        System.arraycopy(prototype, 0, newTable, 0, length2);
        int upperBound = 256;

        // Example: 0xC3 masked with 0xE0 gives 0xC0, so 2; 0xE2 gives 3; 0xF0 gives 4.
        // Continuation bytes 0x80 to 0xBF and bytes 0xF8 to 0xFF match no pattern and get -1.
        for (int i = 128; i < upperBound; ++i) {
            int code = ((i & 0xE0) == 0xC0) ? 2
                    : (((i & 0xF0) == 0xE0) ? 3
                    : (((i & 0xF8) == 0xF0) ? 4
                    : -1)
            );

            newTable[i] = code;
        }
        utf8Lengths = newTable;


        // Every entry starts at -1. It becomes 0 where Character.isJavaIdentifierPart holds for
        // codes 33 to 255, or for the five codes set below, so codes 0 to 32 stay -1.
        int[] lookup = new int[256];
        Arrays.fill(lookup, -1);

        for(int i = 33; i < 256; ++i) {
            if (Character.isJavaIdentifierPart((char)i)) {
                lookup[i] = 0;
            }
        }

        lookup[64] = 0;
        lookup[35] = 0;
        lookup[42] = 0;
        lookup[45] = 0;
        lookup[43] = 0;
        identifierFlags = lookup;

        int[] codes;
        int index;

        // identifierFlagsNoSpace is a separate array holding the same values as identifierFlags.
        codes = new int[256];
        identifierFlagsNoSpace = codes;
        System.arraycopy(identifierFlags, 0, codes, 0, 256);

        Arrays.fill(codes, 128, 128, 0);

        // commentFlags: the upper half is copied from utf8Lengths and codes 0 to 31 are set to -1.
        // Then code 9 is reset to 0 and codes 10, 13 and 42 map to themselves; all other entries
        // are 0.
        codes = new int[256];
        commentFlags = codes;
        System.arraycopy(utf8Lengths, 128, codes, 128, 128);

        Arrays.fill(codes, 0, 32, -1);

        codes[9] = 0;
        codes[10] = 10;
        codes[13] = 13;
        codes[42] = 42;

        codes = new int[256];
        System.arraycopy(utf8Lengths, 128, codes, 128, 128);

        Arrays.fill(codes, 0, 32, -1);

        codes[32] = 1;
        codes[9] = 1;
        codes[10] = 10;
        codes[13] = 13;
        codes[47] = 47;
        codes[35] = 35;

        // escapeChars has 128 entries. Codes 0 to 31 are -1, except 8, 9, 12, 10 and 13, which map
        // to 98, 116, 102, 110 and 114. Codes 34 and 92 map to themselves, and everything else is
        // 0.
        codes = new int[128];

        for(index = 0; index < 32; ++index) {
            codes[index] = -1;
        }

        codes[34] = 34;
        codes[92] = 92;
        codes[8] = 98;
        codes[9] = 116;
        codes[12] = 102;
        codes[10] = 110;
        codes[13] = 114;
        escapeChars = codes;

        // Maps the codes of '0' to '9' to 0 to 9, and both 'a' to 'f' and 'A' to 'F' to 10 to 15;
        // every other code is -1. Example: code 66 is 65 + 1, so it gives 10 + 1 = 11.
        hexValues = new int[256];
        Arrays.fill(hexValues, -1);

        for(index = 0; index < 10; ++index) {
            hexValues[48 + index] = index;
        }

        for(index = 0; index < 6; ++index) {
            hexValues[97 + index] = 10 + index;
            hexValues[65 + index] = 10 + index;
        }
    }
}
