package unnamed;

public final class ParserFeatures {
}
