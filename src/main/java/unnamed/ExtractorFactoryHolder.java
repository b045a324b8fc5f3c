package unnamed;

public final class ExtractorFactoryHolder {
}
