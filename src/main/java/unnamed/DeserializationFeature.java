/*
 * Lists deserialization switches, each with its default state and a one-bit mask.
 */
package unnamed;

/**
 * On/off features of deserialization; k is the bit of each in a mask.
 */
public enum DeserializationFeature {
    UNWRAP_ROOT_VALUE(false),
    FAIL_ON_TRAILING_TOKENS(false),
    ACCEPT_SINGLE_VALUE_AS_ARRAY(false),
    UNWRAP_SINGLE_VALUE_ARRAYS(false),
    FAIL_ON_NULL_FOR_PRIMITIVES(false),
    FAIL_ON_NULL_CREATOR_PROPERTIES(false),
    FAIL_ON_MISSING_EXTERNAL_TYPE_ID_PROPERTY(true),
    EAGER_DESERIALIZER_FETCH(true);

    public final boolean defaultState;
    public final int k;

    DeserializationFeature(boolean defaultState) {
        this.defaultState = defaultState;
        // The mask comes from the position: FAIL_ON_NULL_FOR_PRIMITIVES, ordinal 4, gets 1 << 4 =
        // 16. Reordering the constants changes every stored mask.
        this.k = 1 << ordinal();
    }

    public final int getMask() {
        return k;
    }

    public final boolean enabledByDefault() {
        return defaultState;
    }
}
