package unnamed;

/**
 * The mapper features a configuration's mask holds, a bit for each by its ordinal (see MapperConfig).
 */
public enum MappingFeature {
    USE_STD_BEAN_NAMING,
    ALLOW_IS_GETTERS_FOR_NON_BOOLEAN,
    ACCEPT_CASE_INSENSITIVE_ENUMS,
    USE_STATIC_TYPING
}
