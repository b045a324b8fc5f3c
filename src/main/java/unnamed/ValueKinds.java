package unnamed;

import java.math.BigInteger;
import java.util.HashMap;

/**
 * The base kinds of stored values: the byte size of each (indexed by kind & 0x1F), the value that
 * marks "no value", and the range a value must lie in. Kinds: 0 enum, 1 sint8, 2 uint8, 7 string,
 * 10 uint8z, 13 byte, 131 sint16, 132 uint16, 133 sint32, 134 uint32, 136 float32, 137 float64,
 * 139 uint16z, 140 uint32z, 142 sint64, 143 uint64, 144 uint64z. The defaults are boxed as the
 * readers box the values they read, so that equals matches them.
 */
public final class ValueKinds {
    public static final int[] sizes = {1, 1, 1, 2, 2, 4, 4, 1, 4, 8, 1, 2, 4, 1, 8, 8, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static final HashMap defaults = new HashMap();
    public static final HashMap minimums = new HashMap();
    public static final HashMap maximums = new HashMap();

    private static final BigInteger UINT64_MAX = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);

    private ValueKinds() {
    }

    private static void put(int kind, Object invalid, Object min, Object max) {
        defaults.put(kind, invalid);
        if (min != null) {
            minimums.put(kind, min);
            maximums.put(kind, max);
        }
    }

    static {
        put(0, (short) 0xFF, 0, 0xFF);
        put(1, (byte) 0x7F, -128, 127);
        put(2, (short) 0xFF, 0, 0xFF);
        put(7, "", null, null);
        put(10, (short) 0, 0, 0xFF);
        put(13, (short) 0xFF, 0, 0xFF);
        put(131, (short) 0x7FFF, -32768, 32767);
        put(132, 0xFFFF, 0, 0xFFFF);
        put(133, 0x7FFFFFFF, Integer.MIN_VALUE, Integer.MAX_VALUE);
        put(134, 0xFFFFFFFFL, 0L, 0xFFFFFFFFL);
        put(136, Float.NaN, -Float.MAX_VALUE, Float.MAX_VALUE);
        put(137, Double.NaN, -Double.MAX_VALUE, Double.MAX_VALUE);
        put(139, 0, 0, 0xFFFF);
        put(140, 0L, 0L, 0xFFFFFFFFL);
        put(142, Long.MAX_VALUE, Long.MIN_VALUE, Long.MAX_VALUE);
        put(143, UINT64_MAX, BigInteger.ZERO, UINT64_MAX);
        put(144, BigInteger.ZERO, BigInteger.ZERO, UINT64_MAX);
    }
}
