package unnamed;

/**
 * The read capabilities of a JSON format, as a bit mask.
 */
public final class ParserFeatures {
    public final int mask;

    public ParserFeatures(int mask) {
        this.mask = mask;
    }

    public final boolean isEnabled(int bit) {
        return (mask & (1 << bit)) != 0;
    }
}
