package unnamed;

/** The mapper features that the enum resolver and the value serializer read, as MappingFeature's. */
public final class MapperOption {
    public static final MappingFeature ACCEPT_CASE_INSENSITIVE_ENUMS = MappingFeature.ACCEPT_CASE_INSENSITIVE_ENUMS;
    public static final MappingFeature USE_STATIC_TYPING = MappingFeature.USE_STATIC_TYPING;
}
