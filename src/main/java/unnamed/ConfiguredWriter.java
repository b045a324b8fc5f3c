package unnamed;

/**
 * A mapper bound to one serialization config.
 */
public final class ConfiguredWriter {
    /** The layout used where none is configured: compact. */
    public static final OutputStyle fallbackStyle = new OutputStyle("");

    public final ObjectMapper mapper;
    public final SubjectSpec config;

    public ConfiguredWriter(ObjectMapper mapper, SubjectSpec config) {
        this.mapper = mapper;
        this.config = config;
    }
}
