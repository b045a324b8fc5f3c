/*
 * Lists the mapper's features with their defaults, giving each a distinct single-bit mask so that
 * one int can hold them all.
 */
package unnamed;

/**
 * Switches of the object mapper's configuration; k is the feature's bit in the configuration mask.
 */
public enum MapperFeature {
    USE_ANNOTATIONS(true),
    USE_GETTERS_AS_SETTERS(true),
    PROPAGATE_TRANSIENT_MARKER(false),
    AUTO_DETECT_CREATORS(true),
    AUTO_DETECT_FIELDS(true),
    AUTO_DETECT_GETTERS(true),
    AUTO_DETECT_IS_GETTERS(true),
    AUTO_DETECT_SETTERS(true),
    REQUIRE_SETTERS_FOR_GETTERS(false),
    ALLOW_FINAL_FIELDS_AS_MUTATORS(true),
    INFER_PROPERTY_MUTATORS(true),
    INFER_CREATOR_FROM_CONSTRUCTOR_PROPERTIES(true),
    CAN_OVERRIDE_ACCESS_MODIFIERS(true),
    OVERRIDE_PUBLIC_ACCESS_MODIFIERS(true),
    USE_STATIC_TYPING(false),
    DEFAULT_VIEW_INCLUSION(true),
    SORT_PROPERTIES_ALPHABETICALLY(false),
    ACCEPT_CASE_INSENSITIVE_PROPERTIES(false),
    USE_WRAPPER_NAME_AS_PROPERTY_NAME(false),
    USE_STD_BEAN_NAMING(false),
    ALLOW_EXPLICIT_PROPERTY_RENAMING(false),
    ALLOW_COERCION_OF_SCALARS(true),
    IGNORE_DUPLICATE_MODULE_REGISTRATIONS(true),
    IGNORE_MERGE_FOR_UNMERGEABLE(true);

    public final boolean enabledByDefault;
    public final int k;

    MapperFeature(boolean enabledByDefault) {
        this.enabledByDefault = enabledByDefault;
        // The bit comes from declaration order: USE_ANNOTATIONS is 1 and AUTO_DETECT_CREATORS is
        // 8. The 24 constants use bits 0 to 23, and reordering them changes every mask.
        this.k = 1 << ordinal();
    }
}
