package unnamed;

import sun.misc.Unsafe;

public final class UnsafeCas {
    /** Reference compare-and-swap at the offset; false once the field holds something else. */
    public static boolean compareAndSwap(Unsafe unsafe, Object target, long offset, Object expect, Object update) {
        while (!unsafe.compareAndSwapObject(target, offset, expect, update)) {
            if (unsafe.getObject(target, offset) != expect) {
                return false;
            }
        }
        return true;
    }
}
