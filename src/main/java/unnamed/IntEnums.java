package unnamed;

public final class IntEnums {
    /** Enum constants held as ints count from 1, so that 0 stays free for null. */
    public static int ordinal(int value) {
        return value - 1;
    }
}
