package unnamed;

/**
 * Cached decimal text of the small integers: smallInts holds 0 to 999, smallNegativeInts -1 to
 * -999 (index 0 is -1).
 */
public final class NumberText {
    public static final String minIntText = String.valueOf(Integer.MIN_VALUE);
    public static final String[] smallInts = new String[1000];
    public static final String[] smallNegativeInts = new String[999];

    static {
        for (int i = 0; i < smallInts.length; i++) {
            smallInts[i] = Integer.toString(i);
        }
        for (int i = 0; i < smallNegativeInts.length; i++) {
            smallNegativeInts[i] = Integer.toString(-i - 1);
        }
    }
}
