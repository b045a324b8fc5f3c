package unnamed;

/** How a formatted number is shown: the number of decimals after the point. */
public final class NumberStyle {
    public final int decimals;

    private NumberStyle(int decimals) {
        this.decimals = decimals;
    }

    public static NumberStyle of(int decimals) {
        return new NumberStyle(decimals);
    }
}
