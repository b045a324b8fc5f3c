package unnamed;

/**
 * Switches of the JSON writer; mask is the feature's bit in the writer's flags.
 */
public enum GeneratorFeature {
    AUTO_CLOSE_TARGET(true),
    AUTO_CLOSE_JSON_CONTENT(true),
    FLUSH_PASSED_TO_STREAM(true),
    ESCAPE_NON_ASCII(false);

    public final boolean enabledByDefault;
    public final int mask;

    GeneratorFeature(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
        this.mask = 1 << ordinal();
    }

    public boolean enabledIn(int flags) {
        return (flags & mask) != 0;
    }
}
