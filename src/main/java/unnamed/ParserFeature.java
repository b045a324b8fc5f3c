package unnamed;

/**
 * Switches of the JSON reader; mask is the feature's bit in the reader's flags.
 */
public enum ParserFeature {
    AUTO_CLOSE_SOURCE(true),
    ALLOW_COMMENTS(false),
    ALLOW_NON_NUMERIC_NUMBERS(false);

    public final boolean enabledByDefault;
    public final int mask;

    ParserFeature(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
        this.mask = 1 << ordinal();
    }

    public boolean enabledIn(int flags) {
        return (flags & mask) != 0;
    }
}
