package unnamed;

import java.util.Arrays;

public abstract class HexTable {
    // maps '0'-'9', 'A'-'Z' and 'a'-'z' to the digit values 0-35; every other entry is -1
    public static final byte[] DECODE_TABLE;

    static {
        // 128 entries, so only chars 0-127 can index it. Example: 'z' (122) maps to 35.
        byte[] table = new byte[128];
        Arrays.fill(table, (byte) -1);
        int i = 0;
        while (i < 10) {
            table[i + 48] = (byte) i;
            i++;
        }
        i = 0;
        while (i < 26) {
            byte b = (byte) (i + 10);
            table[i + 65] = b;
            table[i + 97] = b;
            i++;
        }
        DECODE_TABLE = table;
    }
}
