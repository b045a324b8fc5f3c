package unnamed;

/**
 * The slots of the analysis views: 1 holds the main session, every other slot a comparison.
 */
public final class ViewModes {
    public static boolean isComparison(int slot) {
        return slot != 1;
    }
}
