package unnamed;

public final class DefaultExtractors {
}
