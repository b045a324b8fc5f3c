package unnamed;

public final class ConfiguredWriter {
}
