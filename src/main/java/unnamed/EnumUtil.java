package unnamed;

/** Stored states count from 1 (0 is none); ordinal gives the 0-based position switches use. */
public final class EnumUtil {
    public static int ordinal(int state) {
        return state - 1;
    }
}
