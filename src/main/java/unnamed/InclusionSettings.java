package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Which values of a property and of its contents are written; EMPTY leaves both to the defaults.
 */
public final class InclusionSettings {
    public static final InclusionSettings EMPTY = new InclusionSettings(JsonInclude.Include.USE_DEFAULTS, JsonInclude.Include.USE_DEFAULTS);

    public final JsonInclude.Include valueInclusion;
    public final JsonInclude.Include contentInclusion;

    public InclusionSettings(JsonInclude.Include valueInclusion, JsonInclude.Include contentInclusion) {
        this.valueInclusion = valueInclusion;
        this.contentInclusion = contentInclusion;
    }
}
