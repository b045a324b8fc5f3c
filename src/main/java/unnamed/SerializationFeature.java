package unnamed;

/**
 * On/off features of serialization, each a bit of a mask.
 */
public enum SerializationFeature {
    INDENT_OUTPUT(false),
    CLOSE_CLOSEABLE(false),
    FLUSH_AFTER_WRITE_VALUE(true),
    WRITE_EMPTY_JSON_ARRAYS(true),
    WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED(false),
    WRITE_ENUMS_USING_TO_STRING(false),
    WRITE_ENUM_KEYS_USING_INDEX(false);

    public final boolean defaultState;

    SerializationFeature(boolean defaultState) {
        this.defaultState = defaultState;
    }

    public final int getMask() {
        return 1 << ordinal();
    }

    public final boolean enabledByDefault() {
        return defaultState;
    }

    /** The mask of the features that are on by default. */
    public static int defaults() {
        int mask = 0;
        for (SerializationFeature f : values()) {
            if (f.defaultState) {
                mask |= f.getMask();
            }
        }
        return mask;
    }
}
