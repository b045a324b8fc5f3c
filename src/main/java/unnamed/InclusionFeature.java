package unnamed;

/**
 * Features of tree output, each a bit of a mask.
 */
public enum InclusionFeature {
    WRITE_NULL_PROPERTIES;

    public final int getMask() {
        return 1 << ordinal();
    }

    public final boolean isEnabled(int mask) {
        return (mask & getMask()) != 0;
    }
}
