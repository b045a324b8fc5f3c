package unnamed;

public final class InclusionSettings {
}
