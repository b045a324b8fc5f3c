package unnamed;

public enum InclusionFeature {
    WRITE_NULL_PROPERTIES;
}
